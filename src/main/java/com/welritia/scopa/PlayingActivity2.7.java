package com.welritia.scopa;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import cards.Card;
import utils.DebugLog;
import utils.GameConfig;
import utils.GameMusic;

public class PlayingActivity2 extends BaseActivity implements View.OnClickListener {
	ImageView[] handViewsB;
	ImageView[] handViewsC;
	ImageView[] handViewsD;
	ImageView[] bottomHandViews;
	FrameLayout deckLayout,playerLayout , boardLayout;
	FrameLayout dealFrame,centerLayout ,scoreFrame ,  centerTableFrame , cardFrame,leftCoinFrame;
	ArrayList<Card> deckCards;
	ArrayList<Card> handCards;                      // cards held by the bottom player
	ArrayList<Card> leftHand;                       // cards held by the first player
	ArrayList<Card> pileCardsC;                     // cards held by the second player
	ArrayList<Card> pileCardsD;                     // cards held by the third player
	ArrayList<Card> tableCards;                     // cards kept  on table
	int animationDelay;
	private int bottomSeat , firstPlayerIndex , secondPlayerIndex , thirdPlayerIndex;
	private int dealIndex;
	private boolean twoPlayerMode;
	
	TextView nameText , labelText ,lastRoundText , cardCountText ;
	ImageView badgeRight, badgeLeft;
	GameMusic controller;
	GameConfig helper;
	int lastCollectorSeat;
	private Handler delayHandler;
	static Handler uiHandler;
	
	// Moves a card onto the given card, then on to the right badge
	private void animateSingleCard(final ImageView cardToRemove, final ImageView fromPlayerView) {
		
		controller.playCardSound();
	    int[] endPos = new int[2];
        int[] finalPos = new int[2];
        fromPlayerView.getLocationOnScreen(endPos);
        cardToRemove.getLocationOnScreen(finalPos);

        int startX = endPos[0];
        int startY = endPos[1];
        int endX = finalPos[0];
        int endY = finalPos[1];
    	// The deltas run from fromPlayerView's screen position to cardToRemove's. For example, a
    	// start of (100, 200) and a target of (300, 50) gives dx = 200 and dy = -150.
    	TranslateAnimation animation = new TranslateAnimation(0.0f, endX - startX, 0.0f, endY - startY);
    	animation.setDuration(1000);
    	// With fill-after off, the view jumps back to where it started when the animation ends.
    	// That is why the end handler hides it straight away.
    	animation.setFillAfter(false);
    	if (isAppInForeground())
    		fromPlayerView.startAnimation(animation);
    	else
    	{
    		// This branch repeats the onAnimationEnd steps at once, so the badge move still
    		// happens in the background.
    		fromPlayerView.setBackgroundResource(0);
    		fromPlayerView.setVisibility(View.GONE);
    		cardToRemove.setVisibility(View.INVISIBLE);
    		moveCardAnimated(cardToRemove,badgeRight);
       	}
    	// The listener is attached after startAnimation. Its callbacks only fire on later frames,
    	// so onAnimationEnd is still received.
    	animation.setAnimationListener(new Animation.AnimationListener() {
    		public void onAnimationStart(Animation animation) {
    		}

    		public void onAnimationRepeat(Animation animation) {
    		}

    		public void onAnimationEnd(Animation animation) {
    			
    			fromPlayerView.setImageResource(0);
    			fromPlayerView.setVisibility(View.GONE);
    			cardToRemove.setVisibility(View.INVISIBLE);
    			moveCardAnimated(cardToRemove,badgeRight);
    		}


    	});
		
	}
	
	// Plays a card of the bottom hand onto the table
	private void animateCardToSlot(final ImageView targetSpot, final ImageView animCard, final int cardSlot) {
		int[] endPos = new int[2];
		int[] finalPos = new int[2];
		animCard.getLocationOnScreen(endPos);
		targetSpot.getLocationOnScreen(finalPos);
		int startX = endPos[0];
		int startY = endPos[1];
		int endX = finalPos[0];
		int endY = finalPos[1];
		// The deltas run from animCard to targetSpot, in the same way as in animateSingleCard.
		TranslateAnimation animation = new TranslateAnimation(0.0f, endX - startX, 0.0f, endY - startY);
		animation.setDuration(1000);
		animation.setFillAfter(false);
		
		if (isAppInForeground())
			animCard.startAnimation(animation);
		else
		{
        	// The card is added to tableCards before it leaves handCards. After the removal,
        	// cardSlot may point at a different card or be past the end of the list.
        	tableCards.add(handCards.get(cardSlot));
     		// This removes by object, not by index, so the first element equal to that card is the
     		// one taken out.
     		handCards.remove(handCards.get(cardSlot));
     		animCard.setBackgroundResource(0);
        	animCard.setVisibility(View.GONE);
         	if (tableCards.size() <= 0)
         	{
         		for (int i = 0; i < bottomHandViews.length; i++) {
         			bottomHandViews[cardSlot].setBackgroundResource(0);
         			bottomHandViews[cardSlot].setVisibility(View.GONE);
         		}
         		for (int i = 0; i < handCards.size(); i++) {
         			bottomHandViews[cardSlot].setBackgroundResource(handCards.get(cardSlot).getImageResource());
         			bottomHandViews[cardSlot].setVisibility(View.VISIBLE);
         			bottomHandViews[cardSlot].setEnabled(false);
         		}
         	}
         	else
         	{
        		// The table cards are laid out again and every hand view is redrawn, so the views
        		// match the updated lists.
        		distributeCardsToSeat(tableCards, dealIndex);
        		refreshAllCards();
         	}

       	// When delayHandler is null, no next turn is scheduled and the turn sequence stops here.
       	if  ( delayHandler != null)

    		delayHandler.postDelayed(()-> advanceTurn(),animationDelay);

		}
		// The foreground path does the same work in onAnimationEnd as the background branch above.
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				
                
				tableCards.add(handCards.get(cardSlot));
				handCards.remove(handCards.get(cardSlot));
				animCard.setBackgroundResource(0);
				animCard.setVisibility(View.GONE);
				if (tableCards.size() <= 0)
				{
					for (int i = 0; i < bottomHandViews.length; i++) {
						bottomHandViews[cardSlot].setBackgroundResource(0);
						bottomHandViews[cardSlot].setVisibility(View.GONE);
					}
					for (int i = 0; i < handCards.size(); i++) {
						bottomHandViews[cardSlot].setBackgroundResource(handCards.get(cardSlot).getImageResource());
						bottomHandViews[cardSlot].setVisibility(View.VISIBLE);
						bottomHandViews[cardSlot].setEnabled(false);
					}
				}
				else
				{
		                
					distributeCardsToSeat(tableCards, dealIndex);
	        		refreshAllCards();
	         	}
				
               	// After animationDelay ms, the next side seat plays. That is secondPlayerIndex in
               	// two-player mode and firstPlayerIndex otherwise, as in advanceTurn.
               	if  ( delayHandler != null)

            		delayHandler.postDelayed(()-> {if (twoPlayerMode)
            		{
	  					  
  						handleSideTurn(secondPlayerIndex);
  						
  						
            		}else
            		handleSideTurn(firstPlayerIndex);
            		
            		},animationDelay);

			
		
			}

		     	});
		
		
	}

	 /**
	  * Picks the seat that plays after the bottom player. This must stay in step with the choice
	  * made in animateCardToSlot's onAnimationEnd.
	  */
	 private void advanceTurn() {
		 		if  (twoPlayerMode)
		 		{
		 			 handleSideTurn(secondPlayerIndex);
		 		}
		 		else
		 		{
		 			handleSideTurn(firstPlayerIndex);
		 			
		 		}
		 		
		 	}
	    // Plays a card of the given seat onto the table
	   	private void animateCardToSeat(final ImageView targetSpot, final ImageView animCard, final int cardSlot, final int seat) {
	   		
	   		int[] endPos = new int[2];
	   		int[] finalPos = new int[2];
	   		animCard.getLocationOnScreen(endPos);
	   		targetSpot.getLocationOnScreen(finalPos);
	   		int startX = endPos[0];
	   		int startY = endPos[1];
	   		int endX = finalPos[0];
	   		int endY = finalPos[1];
	   		TranslateAnimation animation = new TranslateAnimation(0.0f, endX - startX, 0.0f, endY - startY);
	   		animation.setDuration(1000);
	   		animation.setFillAfter(false);
	   		
	   		if (isAppInForeground())
	   			animCard.startAnimation(animation);
	   		else
	   		{
	   			// Seats are matched in the order first, second, third, bottom. If two indexes are
	   			// equal, the earlier branch wins.
	   			if (seat == firstPlayerIndex)
	            {
	                // Here the card is removed by index and added to the table in one step. The
	                // other seats remove by object.
	                tableCards.add(leftHand.remove(cardSlot));
	                cardCountText.setText(String.valueOf(leftHand.size()));
	            }
	            else if (seat == secondPlayerIndex)
	            {

	                tableCards.add(pileCardsC.get(cardSlot));
	                pileCardsC.remove(pileCardsC.get(cardSlot));
	   			  nameText.setText(String.valueOf(pileCardsC.size()));
	                
	    			
	            }
	            else if (seat == thirdPlayerIndex)
	            {
	                tableCards.add(pileCardsD.get(cardSlot));
	                pileCardsD.remove(pileCardsD.get(cardSlot));
	   			 lastRoundText.setText(String.valueOf(pileCardsD.size()));
	            }
	            else if (seat == bottomSeat)
	            {
	                tableCards.add(handCards.get(cardSlot));
	                handCards.remove(handCards.get(cardSlot));
	            }
	        	// animCard is hidden only after the card lists have changed, so a redraw shows the
	        	// new counts.
	        	animCard.setBackgroundResource(0);
	        	animCard.setVisibility(View.GONE);
	         	if (tableCards.size() <= 0)
	         	{
	         		if (seat == firstPlayerIndex) {
		         		for (int i = 0; i < handViewsB.length; i++) {
		            		handViewsB[cardSlot].setBackgroundResource(0);
		            		handViewsB[cardSlot].setVisibility(View.GONE);
		            	}
		         		for (int i = 0; i < leftHand.size(); i++) {
		            		handViewsB[cardSlot].setBackgroundResource(R.drawable.back_design_11);
		            		handViewsB[cardSlot].setVisibility(View.VISIBLE);
		            		handViewsB[cardSlot].setEnabled(true);
		            	}
	         		}
	         		else if (seat == secondPlayerIndex) {
		         		for (int i = 0; i < handViewsC.length; i++) {
		            		handViewsC[cardSlot].setBackgroundResource(0);
		            		handViewsC[cardSlot].setVisibility(View.GONE);
		            	}
		         		for (int i = 0; i < pileCardsC.size(); i++) {
		            		handViewsC[cardSlot].setBackgroundResource(R.drawable.back_design_11);
		            		handViewsC[cardSlot].setVisibility(View.VISIBLE);
		            		handViewsC[cardSlot].setEnabled(true);
		            	}
	         		}
	         		else if (seat == thirdPlayerIndex) {
		         		for (int i = 0; i < handViewsD.length; i++) {
		            		handViewsD[cardSlot].setBackgroundResource(0);
		            		handViewsD[cardSlot].setVisibility(View.GONE);
		            	}
		         		for (int i = 0; i < pileCardsD.size(); i++) {
		            		handViewsD[cardSlot].setBackgroundResource(R.drawable.back_design_11);
		            		handViewsD[cardSlot].setVisibility(View.VISIBLE);
		            		handViewsD[cardSlot].setEnabled(true);
		            	}
	         		}

	         		else if (seat == bottomSeat) {
		         		for (int i = 0; i < bottomHandViews.length; i++) {
		            		bottomHandViews[cardSlot].setBackgroundResource(0);
		            		bottomHandViews[cardSlot].setVisibility(View.GONE);
		            	}
		         		for (int i = 0; i < handCards.size(); i++) {
		            		bottomHandViews[cardSlot].setBackgroundResource(handCards.get(cardSlot).getImageResource());
		            		bottomHandViews[cardSlot].setVisibility(View.VISIBLE);
		            		bottomHandViews[cardSlot].setEnabled(true);
		            	}
	         		}

	         	}
	         	else
	         	{
	        		// Only the seat that played is redrawn here, unlike animateCardToSlot, which
	        		// refreshes all cards.
	        		distributeCardsToSeat(tableCards, dealIndex);
	        		refreshPlayerCards(seat);
	         	}

	           	if  ( delayHandler != null)

	        		delayHandler.postDelayed(()-> {

		        			handleSeatTurn(seat);
	           	
	        		}
	        		
	        		,animationDelay);

	        	// Both side counts are set again whichever seat played, so the labels stay in step
	        	// with pileCardsC and pileCardsD.
	        	nameText.setText(String.valueOf(pileCardsC.size()));
	    		lastRoundText.setText(String.valueOf(pileCardsD.size()));

	   		}
	   		animation.setAnimationListener(new Animation.AnimationListener() {
	   			public void onAnimationStart(Animation animation) {
	   			}

	   			public void onAnimationRepeat(Animation animation) {
	   			}

	   			// The turn order after this card is the same as in handleSeatTurn, written out
	   			// inline.
	   			public void onAnimationEnd(Animation animation) {

	   				if (seat == firstPlayerIndex)
	   	            {
	   	                tableCards.add(leftHand.get(cardSlot));
	   	                leftHand.remove(leftHand.get(cardSlot));
	   	             cardCountText.setText(String.valueOf(leftHand.size()));
	   	            }
	   	            else if (seat == secondPlayerIndex)
	   	            {

	   	                tableCards.add(pileCardsC.get(cardSlot));
	   	                pileCardsC.remove(pileCardsC.get(cardSlot));
	   	             nameText.setText(String.valueOf(pileCardsC.size()));
	   	              
	   	    			
	   	            }
	   	            else if (seat == thirdPlayerIndex)
	   	            {
	   	                tableCards.add(pileCardsD.get(cardSlot));
	   	                pileCardsD.remove(pileCardsD.get(cardSlot));
	   	            lastRoundText.setText(String.valueOf(pileCardsD.size()));

	   	            }
	   	            else if (seat == bottomSeat)
	   	            {
	   	                tableCards.add(handCards.get(cardSlot));
	   	                handCards.remove(handCards.get(cardSlot));
	   	            }
	   				
	                
	   	    		
	   	        	animCard.setBackgroundResource(0);
	   	        	animCard.setVisibility(View.GONE);
	   	         	if (tableCards.size() <= 0)
	   	         	{
	   	         		if (seat == firstPlayerIndex) {
	   	         		for (int i = 0; i < handViewsB.length; i++) {
	   	            		handViewsB[cardSlot].setBackgroundResource(0);
	   	            		handViewsB[cardSlot].setVisibility(View.GONE);
	   	            	}
	   	         		for (int i = 0; i < leftHand.size(); i++) {
	   	            		handViewsB[cardSlot].setBackgroundResource(R.drawable.back_design_11);
	   	            		handViewsB[cardSlot].setVisibility(View.VISIBLE);
	   	            	}
	   	         		}
	   	         		else if (seat == secondPlayerIndex) {
	   	         		for (int i = 0; i < handViewsC.length; i++) {
	   	            		handViewsC[cardSlot].setBackgroundResource(0);
	   	            		handViewsC[cardSlot].setVisibility(View.GONE);
	   	            	}
	   	         		for (int i = 0; i < pileCardsC.size(); i++) {
	   	            		handViewsC[cardSlot].setBackgroundResource(R.drawable.back_design_11);
	   	            		handViewsC[cardSlot].setVisibility(View.VISIBLE);
	   	            	}
	   	         		}
	   	         		else if (seat == thirdPlayerIndex) {
	   	         		for (int i = 0; i < handViewsD.length; i++) {
	   	            		handViewsD[cardSlot].setBackgroundResource(0);
	   	            		handViewsD[cardSlot].setVisibility(View.GONE);
	   	            	}
	   	         		for (int i = 0; i < pileCardsD.size(); i++) {
	   	            		handViewsD[cardSlot].setBackgroundResource(R.drawable.back_design_11);
	   	            		handViewsD[cardSlot].setVisibility(View.VISIBLE);
	   	            		handViewsD[cardSlot].setEnabled(true);
	   	            	}
	   	         		}

	   	         		else if (seat == bottomSeat) {
	   	         		for (int i = 0; i < bottomHandViews.length; i++) {
	   	            		bottomHandViews[cardSlot].setBackgroundResource(0);
	   	            		bottomHandViews[cardSlot].setVisibility(View.GONE);
	   	            	}
	   	         		for (int i = 0; i < handCards.size(); i++) {
	   	            		bottomHandViews[cardSlot].setBackgroundResource(handCards.get(cardSlot).getImageResource());
	   	            		bottomHandViews[cardSlot].setVisibility(View.VISIBLE);
	   	            		bottomHandViews[cardSlot].setEnabled(true);
	   	            	}
	   	         		}

	   	         	}
	   	         	else
	   	         	{
	   	        		distributeCardsToSeat(tableCards, dealIndex);
	   	        		refreshPlayerCards(seat);
	   	         	}

	   	           	if  ( delayHandler != null)

	   	        		delayHandler.postDelayed(()-> {
	   	        			// The first seat always hands on to the second seat, in both modes.
	   	        			if (seat == firstPlayerIndex)
	   	        			{
	   	        				
	   		                	handleSideTurn(secondPlayerIndex);
		                	

	   	        			}
	   	        			else if (seat == secondPlayerIndex)
	   	        			{
	   		        			if (twoPlayerMode) {
	   		                    	// An empty second-seat hand ends the round in two-player mode.
	   		                    	// Otherwise the bottom player chooses next through
	   		                    	// enableSelectionButtons.
	   		                    	if (pileCardsC.size() <= 0)
	   		                    	{
	   		                    		// When the deck is empty and cards remain on the table,
	   		                    		// the hand is over. The leftover table cards go to the
	   		                    		// seat given by lastCollectorSeat: 0 maps to the side seat
	   		                    		// and 1 maps to the bottom seat.
	   		                    		if (deckCards.size() <= 0 && tableCards.size() != 0)
	   		                    		{
	   		                    		
	   		                    			if (lastCollectorSeat == -1) {
	   		   		                    		distributeCards();
	   		                    			}
	   		                    			else if (lastCollectorSeat == 0) {
	   		                    				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
	   		                	   		        listSrc.add(tableCards);
	   		                	   		        // The whole table list is passed as a single group.
	   		                	   		        // tableCards.get(0) needs the table to be non-empty,
	   		                	   		        // which the check above makes sure of.
	   		                	   		        animateMatchingGroup(tableCards.get(0), secondPlayerIndex, listSrc , 0);
	   		                    				
	   		                    			}
	   		                    			
	   		                    			else if (lastCollectorSeat == 1) {
	   		                    				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
	   		                	   		        listSrc.add(tableCards);
	   		                	   		        animateMatchingGroup(tableCards.get(0), bottomSeat, listSrc , 0);
	   		                    				
	   		                    		}
	   		                    			else 
	   		                    				DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");

	   		                    			
	   		                    		}
	   		                    		else
	   		                    		{
	   		                    		// When the deck still has cards, new hands are dealt.
	   		                    		// Selection is enabled 1500 ms later, giving the deal time
	   		                    		// to be shown.
	   		                    		distributeCards();

	   		                    		if  ( delayHandler != null)

	    	   		                        delayHandler.postDelayed(new Runnable() {
	   		    				            public void run() {

	   		    				                        	  enableSelectionButtons();

	   		    				           }      
	   		    				           }
	   		    				       
	   		    				        	    
	   		    				        	    ,1500);

	   		                    	
	   		                    		}
	   		                    	}
	   		                    	else
	   		                    	{
	   		                    		enableSelectionButtons();
	   		                    	
	   		                    	}
	   		        			}
	   		        			else
	   		        			{
	   			                	
	   			        			handleSideTurn(thirdPlayerIndex);
	   			        			
	   		        			}

	   	        			}
	   	        			
	   	        			else if (seat == thirdPlayerIndex)
	   	        			{
	   	        				// The third seat is last in order in the four-player game, so an
	   	        				// empty third-seat hand triggers the same end-of-hand or redeal
	   	        				// check.
	   	        				if (pileCardsD.size() <= 0)

	   		                    {
	   		                		if (deckCards.size() <= 0 && tableCards.size() != 0)
	   		                		{
	   		                		
	   		                			if (lastCollectorSeat == -1) {
	   		   		                		distributeCards();
	   		                			}
	   		                			else if (lastCollectorSeat == 0) {
	   		                				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
	   		                			        listSrc.add(tableCards);
	   		                			        animateMatchingGroup(tableCards.get(0), thirdPlayerIndex, listSrc , 0);
	   		                				
	   		                			}
	   		                			
	   		                			else if (lastCollectorSeat == 1) {
	   		                				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
	   		                			        listSrc.add(tableCards);
	   		                			        animateMatchingGroup(tableCards.get(0), bottomSeat, listSrc , 0);
	   		                				
	   		                			}
	   		                			else 
	   		                				DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");

	   		                			
	   		                		}
	   		                		else
	   		                		{
	   		                	    distributeCards();
		    		                if  ( delayHandler != null)

	        		                delayHandler.postDelayed(new Runnable() {
	  				                  public void run() {

	  				                        	  enableSelectionButtons();

	  				           }      
	  				           }
	  				       
	  				        	    
	  				        	    ,1500);

	   		                	
	   		                		}
	   		                	}
	   		                	else
	   		                	{
	   		                		enableSelectionButtons();
	   		                	
	   		                	}
	   	        			}
	   	        		

	   	        		
	   	        	}, animationDelay);
	   	           	
	   	            // The second seat's count is refreshed again after the next turn has been
	   	            // scheduled.
	   	            nameText.setText(String.valueOf(pileCardsC.size()));

	   	        	
	   			}


	   		});
	   		
	   	}

	   	    // Moves on to the next turn after the given seat has played its card
	   	private void handleSeatTurn(final int seat) {
	      	  if (seat == firstPlayerIndex) {
	            	handleSideTurn(secondPlayerIndex);
	            } else if (seat == secondPlayerIndex) {
	            	if (twoPlayerMode) {
                    	if (pileCardsC.size() <= 0)
                    	{
                    		if (deckCards.size() <= 0 && tableCards.size() != 0)
                    		{
                    		
                    			// lastCollectorSeat values other than -1, 0 or 1 only write a log
                    			// line, and the turn sequence stops.
                    			if (lastCollectorSeat == -1) {
                    		distributeCards();
                    			}
                    			else if (lastCollectorSeat == 0) {
                    				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
                	   		        listSrc.add(tableCards);
                	   		        animateMatchingGroup(tableCards.get(0), secondPlayerIndex, listSrc , 0);
                    				
                    			}
                    			
                    			else if (lastCollectorSeat == 1) {
                    				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
                	   		        listSrc.add(tableCards);
                	   		        animateMatchingGroup(tableCards.get(0), bottomSeat, listSrc , 0);
                    				
                    		}
                    			else 
                    				DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");

                    			
                    		}
                    		else
                    		{
                    		// The redeal happens first. The selection buttons are turned on only
                    		// after the 1500 ms pause.
                    		distributeCards();

                    		if  ( delayHandler != null)

    	                        delayHandler.postDelayed(new Runnable() {
    				            public void run() {

    				                        	  enableSelectionButtons();

    				           }      
    				           }
    				       
    				        	    
    				        	    ,1500);

                    	
                    		}
                    	}
                    	else
                    	{
                    		enableSelectionButtons();
                    	
                    	}
            			}
            			else
            			{
	                	
	        			handleSideTurn(thirdPlayerIndex);
	        			
            			}

	      	        }
	            else if (seat == thirdPlayerIndex) {
	        		// This mirrors the two-player branch above, with thirdPlayerIndex taking the
	        		// place of secondPlayerIndex as the collecting side seat.
	        		if (pileCardsD.size() <= 0)

                    {
                		if (deckCards.size() <= 0 && tableCards.size() != 0)
                		{
                		
                			if (lastCollectorSeat == -1) {
                		distributeCards();
                			}
                			else if (lastCollectorSeat == 0) {
                				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
                			        listSrc.add(tableCards);
                			        animateMatchingGroup(tableCards.get(0), thirdPlayerIndex, listSrc , 0);
                				
                			}
                			
                			else if (lastCollectorSeat == 1) {
                				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
                			        listSrc.add(tableCards);
                			        animateMatchingGroup(tableCards.get(0), bottomSeat, listSrc , 0);
                				
                			}
                			else 
                				DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");

                			
                		}
                		else
                		{
                	    distributeCards();
	                if  ( delayHandler != null)

                    delayHandler.postDelayed(new Runnable() {
		                  public void run() {

		                        	  enableSelectionButtons();

		           }      
		           }
		       
		        	    
		        	    ,1500);

                	
                		}
                	}
                	else
                	{
                		enableSelectionButtons();
                	
                	}
	        	}
	      	  
	        }

	   	 // Moves a card onto the given card, then on to the badge of the seat
	        
	      	private void animateCardToDeck(final ImageView visibleCard, final ImageView dynamicCard, final int seat) {
	          	int[] endPos = new int[2];
	              int[] finalPos = new int[2];
	              visibleCard.getLocationOnScreen(endPos);
	              dynamicCard.getLocationOnScreen(finalPos);

	              int startX = endPos[0];
	              int startY = endPos[1];
	              int endX = finalPos[0];
	              int endY = finalPos[1];
	          	// Deltas run from visibleCard to dynamicCard. This is the reverse of the naming
	          	// used in the slot methods.
	          	TranslateAnimation animation = new TranslateAnimation(0.0f, endX - startX, 0.0f, endY - startY);
	          	animation.setDuration(1000);
	          	animation.setFillAfter(false);
	          	if (isAppInForeground())
	          		visibleCard.startAnimation(animation);
	          	else
		    	{
		            	// In the background, the second leg starts straight away, without the 100
		            	// ms pause used in the foreground.
		            	visibleCard.setBackgroundResource(0);
		        		visibleCard.setVisibility(View.GONE);
		        		dynamicCard.setVisibility(View.INVISIBLE);
		        		
		    				if (seat == firstPlayerIndex || seat == thirdPlayerIndex) {
		    					animateCardMove(dynamicCard, badgeLeft, seat);

		    				}
		    				else {
		    					if (twoPlayerMode) {
		    						if (seat == secondPlayerIndex) {
		    							animateCardMove(dynamicCard, badgeLeft, seat);


		    						}
		    						else {
		    							animateCardMove(dynamicCard, badgeRight,seat);

		    						}
		    					}
		    					else {
	    							animateCardMove(dynamicCard, badgeRight,seat);

		    					}
		    				}
		    			

		    		}

	              animation.setAnimationListener(new Animation.AnimationListener() {
                     public void onAnimationStart(Animation animation) {
                     }

                     public void onAnimationRepeat(Animation animation) {
                     }

                     public void onAnimationEnd(Animation animation) {

                     	visibleCard.setBackgroundResource(0);
                 		visibleCard.setVisibility(View.GONE);
                 		dynamicCard.setVisibility(View.INVISIBLE);
                 		
                 			// This badge choice has to match the background branch above, or the
                 			// card would go to different badges depending on whether the app is in
                 			// the foreground.
                 			if (seat == firstPlayerIndex || seat == thirdPlayerIndex) {
                 				// The 100 ms pause lets visibleCard be hidden before dynamicCard
                 				// starts moving. When delayHandler is null, the card stays
                 				// invisible and never reaches a badge.
                 				if (delayHandler != null)
                 					delayHandler.postDelayed(()->moveToLeftBadgeSeat(dynamicCard,seat),100);
								
                 			}
                 			else {
		    					if (twoPlayerMode) {
		    						if (seat == secondPlayerIndex) {
		    							if (delayHandler != null)
		    							delayHandler.postDelayed(()-> moveToLeftBadge(dynamicCard,seat),100);

		    							
		    						}
		    						else {
		    							if (delayHandler != null)
		    								delayHandler.postDelayed(()-> moveToRightBadgeSeat(dynamicCard,seat),100);


		    						}
		    					}
		    					else {
		    						if (delayHandler != null)
		    						delayHandler.postDelayed(()->moveToRightBadge(dynamicCard,seat),100);
             			
		    					}
                 			}
                		
                  }
            	private void moveToLeftBadgeSeat (ImageView dynamicCard , int seat) {
                		animateCardMove(dynamicCard, badgeLeft,seat);
                	}

                	private void moveToLeftBadge(ImageView dynamicCard, int seat) {
            			animateCardMove(dynamicCard, badgeLeft,seat);

            		}

                	private void moveToRightBadgeSeat(ImageView dynamicCard, int seat) {
						animateCardMove(dynamicCard, badgeRight,seat);
					}

					private void moveToRightBadge(ImageView dynamicCard, int seat) {
						animateCardMove(dynamicCard, badgeRight,seat);

					}

														
			 });

		    }

}
