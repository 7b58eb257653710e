/*
 * Lets the player choose table settings for the current game mode and a boot amount, then starts
 * the play screen. onCreate binds the views, sizes them through the shared GameConfig scaler,
 * applies fonts, wires listeners and fills up to ten boot-amount tiles from the chip balance. The
 * listeners save the player count, card type and the napola, declaration and scopa options through
 * PreferenceManager, and the three options are also copied into shared GameConfig fields. Clicking
 * a tile saves that amount under the mode and opens PlayingActivity2; when the balance is too low,
 * it opens a dialog that can lead to coinstore instead. findViews must run before every other
 * setup step, since they all use the fields it fills.
 */
package com.welritia.scopa;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import utils.DebugLog;
import utils.FontHelper;
import utils.GameConfig;
import utils.GameMusic;
import utils.PreferenceManager;

/**
 * One onClick handles the scroll arrows, the close image and the boot tiles; the radios and
 * checkboxes are registered here too, but only to play the click sound, because their state is
 * handled by the checked-change listeners.
 */
public class Selecttable extends BaseActivity implements View.OnClickListener
{
	FrameLayout topHeaderFrame;
	TextView titleText, playersText, twoPlayerText, fourPlayerText, cardsText,
	normalCardText, italianCardText, napolaText, scopaDiAssiText, declarationText;
	ImageView closeImage, leftArrow, horizontalLine, verticalLine, rightArrow;
	LinearLayout placeholderLayout, tableDataLayout, dataLayout, bootAmountLayout;
	HorizontalScrollView scrollView;
	RadioGroup playerGroup, cardGroup;
	RadioButton twoPlayerRadio, fourPlayerRadio, normalCardRadio, italianCardRadio;
	CheckBox declarationCheck, napolaCheck, scopaDiAssiCheck;
	
	/**
	 * Ten slots match the ten layout ids frmbootamount0 to frmbootamount9 and txtbootamount0 to
	 * txtbootamount9 looked up in findViews. setupBootAmounts trims its list to ten so that tile i
	 * always lines up with bootAmounts index i.
	 */
	FrameLayout []bootAmountFrames	= new FrameLayout[10];
	TextView []bootAmountTexts 		= new TextView[10];
	
	//Scaler
	GameConfig scaler = GameConfig.getInstance();
	/**
	 * Plays the click sound at the start of every onClick and on the dialog's buy button.
	 */
	GameMusic clickSound;
	
    /**
     * After setupBootAmounts, entry i is the amount shown on tile i, and onClick reads it back by
     * the same index.
     */
    public ArrayList <Long> bootAmounts = new ArrayList<Long>();
    private long selectedAmounts[]		= null;
    private Dialog dialog;
    /**
     * True only when the balance is under 500; every tile click then opens the out-of-chips dialog
     * instead of starting a game.
     */
    private boolean outOfChips;
    
	/**
	 * Levels ascend, so setupBootAmounts can take them from the front and stop at the first one
	 * that is too large.
	 */
	private long amountLevels[] = { 500, 1000, 1500, 2000, 3000, 4000, 5000, 6000, 7000, 10000, 12000, 
			14500, 15000, 20000, 25000, 30000, 40000, 50000, 60000, 70000, 75000, 80000, 100000, 
			125000, 150000, 200000, 250000, 300000, 350000, 400000, 500000, 600000, 700000, 800000, 900000 };
	
	/**
	 * A level is offered only when level times this value is at most the balance. With 10000
	 * chips, 3000 passes (9000) but 4000 gives 12000, so the tiles are 500, 1000, 1500, 2000 and
	 * 3000.
	 */
	private long chipMultiplier = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecttable);
		
		clickSound = GameMusic.getInstance(this);
		
		// findViews must come first because the next four steps dereference the fields it fills.
		// setupBootAmounts comes after applyTypefaces, so the texts it fills already have their
		// fonts.
		findViews();
		resizeLayouts();
		applyTypefaces();
		setupListeners();
		setupScrollArrows();
		
		// Reset before setupBootAmounts, which sets it again if the balance is under 500.
		outOfChips = false;
		
		setupBootAmounts();
		
		// In Scopone, the declaration and scopa options are hidden and unchecked.
		// Unchecking them also fires their listeners, which store false in preferences and in
		// scaler.
		if(scaler.gameMode == scaler.SCOPA_ONE_MODE)
		{
			declarationText.setVisibility(View.GONE);
			declarationCheck.setVisibility(View.GONE);
			declarationCheck.setChecked(false);
			
			scopaDiAssiText.setVisibility(View.GONE);
			scopaDiAssiCheck.setVisibility(View.GONE);
			scopaDiAssiCheck.setChecked(false);
		}
		
	}
	
	/**
	 * Chooses tile amounts from the chip balance in three bands: above 2500, every level whose
	 * tripled value fits; from 500 to 2500, only the first level; below 500, the first level plus
	 * the outOfChips flag. It then keeps at most ten amounts and shows that many tiles.
	 */
	private void setupBootAmounts()
	{
		// Above 2500 chips the first level always fits (500 * 3 = 1500), so at least one frame
		// shows.
		if(PreferenceManager.getChips() > 2500)
		{
			DebugLog.print(">>>>>> Boot values Chips > 2500 : " + PreferenceManager.getChips());
			for(int i = 0; i < amountLevels.length; i ++)
			{	
				// Levels ascend, so once one level is too large every later one is too, and the
				// loop can stop.
				if((amountLevels[i] * chipMultiplier) > PreferenceManager.getChips())
				{
					DebugLog.print(">>>>>> BREAK ");
					break;
				}
				
				bootAmounts.add(amountLevels[i]);
				DebugLog.print(">>>>>> ADD : " + amountLevels[i]);
			}
		}
		else if(PreferenceManager.getChips() >= 500 && PreferenceManager.getChips() <= 2500)
		{
			// This band offers 500 without applying the multiplier, so a balance of 1000 still
			// gets one tile even though 500 * 3 = 1500.
			bootAmounts.add(amountLevels[0]);
			DebugLog.print(">>>>>> Chips >>= 500 && <<= 2500 : " + PreferenceManager.getChips());
			DebugLog.print(">>>>>> ADD : " + amountLevels[0]);
		}
		else if(PreferenceManager.getChips() < 500)
		{
			// A tile is still shown so there is something to click, but outOfChips sends that
			// click to the dialog.
			bootAmounts.add(amountLevels[0]);
			outOfChips = true;
			
			DebugLog.print(">>>>>> Chips < 500 : " + PreferenceManager.getChips());
			DebugLog.print(">>>>>> ADD : " + amountLevels[0]);
		}
		DebugLog.print(">>>>>> Boot values...." + bootAmounts );
		
		// Drops the lowest levels so the ten highest remain. With 50000 chips, levels up to 15000
		// fit (13 of them), so 500, 1000 and 1500 are removed and tile 0 shows 2000.
		while(bootAmounts.size() > 10)
		{
			DebugLog.print("Remove : " + String.valueOf(bootAmounts.get(0)));
			bootAmounts.remove(0);
		}
		
		selectedAmounts = new long[bootAmounts.size()];
		
		//copy values
		for(int i=0;i< bootAmounts.size();i++){
			selectedAmounts[i] = bootAmounts.get(i);
			DebugLog.print(selectedAmounts[i]+" = "+String.valueOf(bootAmounts.get(i)));
		}
		
		// Only the first size tiles are made visible; the rest stay GONE, as findViews left them.
		for (int i=0;i< selectedAmounts.length;i++) {
			bootAmountTexts[i].setText("" + GameConfig.formatNumber(bootAmounts.get(i)));
			bootAmountFrames[i].setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides the left arrow at the start of the scroll range and the right arrow at its end. The
	 * visibility changes only when a scroll happens.
	 */
	private void setupScrollArrows()
	{
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			
			@Override
			public void onScrollChanged() 
			{
				int scrollX = scrollView.getScrollX();
			    if(scrollX == 0){
			    	leftArrow.setVisibility(View.INVISIBLE);
			    }else{
			    	leftArrow.setVisibility(View.VISIBLE);
			    }     

			    // The largest scroll position is content width minus viewport width, so equality
			    // means the view is at its right end.
			    if((scrollView.getChildAt(0).getMeasuredWidth() - scrollView.getMeasuredWidth()) == scrollX){
			    	rightArrow.setVisibility(View.INVISIBLE);
			    }else{
			    	rightArrow.setVisibility(View.VISIBLE);
			    }   
				
			}
		});
	}
	

	
	/**
	 * Hooks up all elements with their respective fields
	 */
	private void findViews()
	{
		topHeaderFrame 		= (FrameLayout) findViewById(R.id.frmtopheader);
		titleText 			= (TextView) findViewById(R.id.ivtxtselecttable);
		playersText 		= (TextView) findViewById(R.id.txtplayers);
		twoPlayerText 		= (TextView) findViewById(R.id.txt2player);
		fourPlayerText 		= (TextView) findViewById(R.id.txt4player);
		cardsText 			= (TextView) findViewById(R.id.txtcards);
		normalCardText 		= (TextView) findViewById(R.id.txtnormalcard);
		italianCardText 	= (TextView) findViewById(R.id.txtitaliancard);
		napolaText		 	= (TextView) findViewById(R.id.txtnopola);
		scopaDiAssiText		 	= (TextView) findViewById(R.id.txtscopa);
		declarationText		= (TextView) findViewById(R.id.txtdeclaration);
		
		closeImage 			= (ImageView) findViewById(R.id.ivcloseselecttable);
		leftArrow 			= (ImageView) findViewById(R.id.ivleftarrow);
		horizontalLine 		= (ImageView) findViewById(R.id.ivhorizontalline);
		verticalLine 		= (ImageView) findViewById(R.id.ivvertical);
		rightArrow 			= (ImageView) findViewById(R.id.ivrightarrow);
		
		placeholderLayout 	= (LinearLayout) findViewById(R.id.llplacehoderselettable);
		tableDataLayout 	= (LinearLayout) findViewById(R.id.llselecttabledata);
		dataLayout 			= (LinearLayout) findViewById(R.id.lldata);
		bootAmountLayout 	= (LinearLayout) findViewById(R.id.llbootamount);

		scrollView 			= (HorizontalScrollView) findViewById(R.id.hscorllselecttable);
		
		playerGroup 		= (RadioGroup) findViewById(R.id.rgplayer);
		cardGroup 			= (RadioGroup) findViewById(R.id.rgcard);
		
		twoPlayerRadio 		= (RadioButton) findViewById(R.id.rbtwoplayer);
		fourPlayerRadio 	= (RadioButton) findViewById(R.id.rbfourplayer);
		normalCardRadio 	= (RadioButton) findViewById(R.id.rbnormalcard);
		italianCardRadio 	= (RadioButton) findViewById(R.id.rbitaliancard);
		
		declarationCheck 		= (CheckBox) findViewById(R.id.chkdeclaration);
		napolaCheck 		= (CheckBox) findViewById(R.id.chknopola);
		scopaDiAssiCheck 			= (CheckBox) findViewById(R.id.chkscopa);
		
		//Hook up the Frames
		for(int i = 0; i < 10; i ++){
			int id = getResources().getIdentifier("frmbootamount" + String.valueOf(i), "id", getPackageName());
			bootAmountFrames[i] = (FrameLayout) findViewById(id);
			bootAmountFrames[i].setVisibility(View.GONE);
			
			id = getResources().getIdentifier("txtbootamount" + String.valueOf(i), "id", getPackageName());
			bootAmountTexts[i] = (TextView) findViewById(id);			
		}
	}
	
	/**
	 * Sizes are given as design values and converted by the scaler. setScaledSize stores a width
	 * and height pair in the shared scaledWidth and scaledHeight fields, which later calls
	 * overwrite, so each block sets its pair just before reading it.
	 */
	private void resizeLayouts()
	{
		//Top Header
		android.widget.LinearLayout.LayoutParams topHeaderFrame_params = (LinearLayout.LayoutParams) topHeaderFrame.getLayoutParams();
		// scaleToHeight and scaleToWidth return values directly and do not touch the scaledWidth
		// and scaledHeight pair.
		topHeaderFrame_params.height = scaler.scaleToHeight(108);
		
		//CloseImage
		scaler.setScaledSize(81, 76);
		FrameLayout.LayoutParams closeImage_params = (FrameLayout.LayoutParams) closeImage.getLayoutParams();
		closeImage_params.width = scaler.scaledWidth;
		closeImage_params.height = scaler.scaledHeight;
		closeImage_params.rightMargin = scaler.scaleToWidth(5);
		closeImage_params.topMargin = scaler.scaleToHeight(10);
		
		//TableDataLayout
		scaler.setScaledSize(1205, 535);
		LinearLayout.LayoutParams tableDataLayout_params = (LinearLayout.LayoutParams) tableDataLayout.getLayoutParams();
		tableDataLayout_params.height = scaler.scaledHeight;
		tableDataLayout_params.width = scaler.scaledWidth;
		
		//Data Layout
		LinearLayout.LayoutParams dataLayout_params = (LinearLayout.LayoutParams) dataLayout.getLayoutParams();
		dataLayout_params.width = scaler.scaleToWidth(1082);
		
		//Horizontal Line
		LinearLayout.LayoutParams horizontalLine_params = (LinearLayout.LayoutParams) horizontalLine.getLayoutParams();
		horizontalLine_params.height = scaler.scaleToHeight(21);
		horizontalLine_params.topMargin = scaler.scaleToHeight(5);
		
		//PlayerGroup
		android.widget.LinearLayout.LayoutParams playerGroup_params = (LinearLayout.LayoutParams) playerGroup.getLayoutParams();
		playerGroup_params.width = scaler.scaleToWidth(455);
		
		//TwoPlayerRadio
		scaler.setScaledSize(70, 58);
		RadioGroup.LayoutParams twoPlayerRadio_params = (RadioGroup.LayoutParams) twoPlayerRadio.getLayoutParams();
		twoPlayerRadio_params.width = scaler.scaledWidth;
		twoPlayerRadio_params.height = scaler.scaledHeight;
		twoPlayerRadio_params.leftMargin = scaler.scaleToWidth(20); 
		
		//fourPlayerText
		RadioGroup.LayoutParams fourPlayerText_params = (RadioGroup.LayoutParams) fourPlayerText.getLayoutParams();
		fourPlayerText_params.leftMargin = scaler.scaleToWidth(130);
		
		//FourPlayerRadio
		scaler.setScaledSize(70, 58);
		RadioGroup.LayoutParams fourPlayerRadio_params = (RadioGroup.LayoutParams) fourPlayerRadio.getLayoutParams();
		fourPlayerRadio_params.width = scaler.scaledWidth;
		fourPlayerRadio_params.height = scaler.scaledHeight;
		fourPlayerRadio_params.leftMargin = scaler.scaleToWidth(20);
		
		//NormalCardRadio
		scaler.setScaledSize(70, 58);
		RadioGroup.LayoutParams normalCardRadio_params = (RadioGroup.LayoutParams) normalCardRadio.getLayoutParams();
		normalCardRadio_params.width = scaler.scaledWidth;
		normalCardRadio_params.height = scaler.scaledHeight;
		normalCardRadio_params.leftMargin = scaler.scaleToWidth(20);
		
		//twoPlayerText
		RadioGroup.LayoutParams twoPlayerText_params = (RadioGroup.LayoutParams) twoPlayerText.getLayoutParams();
		twoPlayerText_params.leftMargin = scaler.scaleToWidth(75);
		
		
		RadioGroup.LayoutParams italianCardText_params = (RadioGroup.LayoutParams) italianCardText.getLayoutParams();
		italianCardText_params.leftMargin = scaler.scaleToWidth(50);
		
		//ItalianCardRadio
		scaler.setScaledSize(70, 58);
		RadioGroup.LayoutParams italianCardRadio_params = (RadioGroup.LayoutParams) italianCardRadio.getLayoutParams();
		italianCardRadio_params.width = scaler.scaledWidth;
		italianCardRadio_params.height = scaler.scaledHeight;
		italianCardRadio_params.leftMargin = scaler.scaleToWidth(20);
		italianCardRadio_params.rightMargin = scaler.scaleToWidth(10);
		
		//VerticalLine
		LinearLayout.LayoutParams verticalLine_params = (LinearLayout.LayoutParams) verticalLine.getLayoutParams();
		verticalLine_params.width = scaler.scaleToWidth(4);
		
		//cardGroup
		LinearLayout.LayoutParams cardGroup_params = (LinearLayout.LayoutParams) cardGroup.getLayoutParams();
		cardGroup_params.rightMargin = scaler.scaleToWidth(10);
		
		//Napola
		LinearLayout.LayoutParams napolaText_params = (LinearLayout.LayoutParams) napolaText.getLayoutParams();
		napolaText_params.leftMargin = scaler.scaleToWidth(10);
		
		//checkBox Check
		scaler.setScaledSize(131, 67);
		LinearLayout.LayoutParams napolaCheck_params = (LinearLayout.LayoutParams) napolaCheck.getLayoutParams();
		napolaCheck_params.height = scaler.scaledHeight;
		napolaCheck_params.width = scaler.scaledWidth;
		
		//scopa
		scaler.setScaledSize(131, 67);
		LinearLayout.LayoutParams scopaDiAssiCheck_params = (LinearLayout.LayoutParams) scopaDiAssiCheck.getLayoutParams();
		scopaDiAssiCheck_params.height = scaler.scaledHeight;
		scopaDiAssiCheck_params.width = scaler.scaledWidth;
		
		//declaration
		LinearLayout.LayoutParams declarationText_params = (LinearLayout.LayoutParams) declarationText.getLayoutParams();
		declarationText_params.leftMargin = scaler.scaleToWidth(10);
		
		//checkBox Check
		scaler.setScaledSize(131, 67);
		LinearLayout.LayoutParams declarationCheck_params = (LinearLayout.LayoutParams) declarationCheck.getLayoutParams();
		declarationCheck_params.height = scaler.scaledHeight;
		declarationCheck_params.width = scaler.scaledWidth;
		
		
		
		//RightArrow
		scaler.setScaledSize(52, 70);
		LinearLayout.LayoutParams rightArrow_params = (LinearLayout.LayoutParams) rightArrow.getLayoutParams();
		rightArrow_params.height = scaler.scaledHeight;
		rightArrow_params.width = scaler.scaledWidth;
		rightArrow_params.topMargin = scaler.scaleToHeight(100);
		
		//LeftArrow
		scaler.setScaledSize(52, 70);
		LinearLayout.LayoutParams leftArrow_params = (LinearLayout.LayoutParams) leftArrow.getLayoutParams();
		leftArrow_params.height = scaler.scaledHeight;
		leftArrow_params.width = scaler.scaledWidth;
		leftArrow_params.topMargin = scaler.scaleToHeight(100);
		
		//PlaceHolder Layout
		scaler.setScaledSize(1253, 597);
		LinearLayout.LayoutParams placeholderLayout_params = (LinearLayout.LayoutParams) placeholderLayout.getLayoutParams();
		placeholderLayout_params.height = scaler.scaledHeight;
		placeholderLayout_params.width = scaler.scaledWidth;

		//Boot Amount Frames
		for(int i = 0; i < bootAmountFrames.length; i ++){
			scaler.setScaledSize(216, 244);
			LinearLayout.LayoutParams bootAmountFrames_params = (LinearLayout.LayoutParams) bootAmountFrames[i].getLayoutParams();
			bootAmountFrames_params.height = scaler.scaledHeight;
			bootAmountFrames_params.width = scaler.scaledWidth;
			
		}
	}
	
	private void applyTypefaces()
	{
		//Title
		titleText.setTypeface(FontHelper.typeface);
		// setTextScaled takes a design text size; the card-type labels use a smaller 27 while the
		// other labels use 35 to 60.
		FontHelper.setTextScaled(titleText, 60);
		
		//Boot Amount
		for(int i = 0; i < bootAmountTexts.length; i ++){
			bootAmountTexts[i].setTypeface(FontHelper.typeface);
			FontHelper.setTextScaled(bootAmountTexts[i], 40);
		}
		
		//Players Title
		playersText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(playersText, 40);

		//Two Player
		twoPlayerText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(twoPlayerText, 40);
		
		//Four Player
		fourPlayerText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(fourPlayerText, 40);
		
		//Cards Title
		cardsText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(cardsText, 40);

		//Normal Card
		normalCardText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(normalCardText, 27);
		
		//Italian Card
		italianCardText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(italianCardText, 27);
		
		//No Pola
		napolaText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(napolaText, 35);
		
		//scopa
		scopaDiAssiText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(scopaDiAssiText, 35);
		
		//Declaration
		declarationText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(declarationText, 35);
	}
	
	/**
	 * Each checked-change listener is attached before the stored value is applied with setChecked,
	 * so loading the saved state also runs the listener once. This writes the same value back and
	 * fills the shared scaler fields.
	 */
	private void setupListeners()
	{
		//Listeners
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		
		twoPlayerRadio.setOnClickListener(this);
		fourPlayerRadio.setOnClickListener(this);
		
		normalCardRadio.setOnClickListener(this);
		italianCardRadio.setOnClickListener(this);
		
		declarationCheck.setOnClickListener(this);
		scopaDiAssiCheck.setOnClickListener(this);
		napolaCheck.setOnClickListener(this);
		
		//Boot Amount
		for(int i = 0; i < bootAmountFrames.length; i ++){
			bootAmountFrames[i].setOnClickListener(this);
			bootAmountTexts[i].setOnClickListener(this);
		}
		
		playerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.rbtwoplayer){
					// Player count is saved per game mode, using the mode held in the shared
					// scaler.
					PreferenceManager.setPlayerCount(2, scaler.gameMode);
				}else if(checkedId == R.id.rbfourplayer){
					PreferenceManager.setPlayerCount(4, scaler.gameMode);
				}
			}
		});
		
		// A stored count other than 2 or 4 leaves both radios unchecked.
		if(PreferenceManager.getPlayerCount(scaler.gameMode) == 2){
			twoPlayerRadio.setChecked(true);
		}else if(PreferenceManager.getPlayerCount(scaler.gameMode) == 4){
			fourPlayerRadio.setChecked(true);
		}
		
		cardGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.rbnormalcard){
					PreferenceManager.setCardType("n", scaler.gameMode);
				}else if(checkedId == R.id.rbitaliancard){
					PreferenceManager.setCardType("i", scaler.gameMode);
				}
				
			}
		});
		
		// Card type is stored as "n" or "i" under the current mode; any other stored value
		// leaves both radios unchecked.
		if(PreferenceManager.getCardType(scaler.gameMode).equalsIgnoreCase("n")){
			normalCardRadio.setChecked(true);
		}else if(PreferenceManager.getCardType(scaler.gameMode).equalsIgnoreCase("i")){
			italianCardRadio.setChecked(true);
		}
		
		// Besides saving the preference, this mirrors the checkbox into scaler.declarationEnabled,
		// and the scopa and napola boxes below likewise mirror into scopaDiAssiEnabled and
		// napolaEnabled. Other screens may read those shared fields.
		declarationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				scaler.declarationEnabled = isChecked;
				PreferenceManager.setDeclaration(isChecked);
				
			}
		});
		// Declaration and scopa are stored without the mode argument, unlike players, card type
		// and napola.
		declarationCheck.setChecked(PreferenceManager.isDeclaration());

		scopaDiAssiCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				scaler.scopaDiAssiEnabled = isChecked;
				PreferenceManager.setScopaDiassi(isChecked);
				
			}
		});
		scopaDiAssiCheck.setChecked(PreferenceManager.isScopaDiassi());
		
		// Unlike declaration and scopa, napola is stored and read per game mode.
		napolaCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				 
				scaler.napolaEnabled = isChecked;
				PreferenceManager.setNapola(isChecked,scaler.gameMode);
			}
		});
		napolaCheck.setChecked(PreferenceManager.isNapola(scaler.gameMode));
	}
	
	@Override
	public void onClick(View v) 
	{
		// The sound plays for every registered view, including radios and checkboxes, whose
		// branches below do nothing.
		clickSound.playButtonClick();
		
		if(v == leftArrow){
			// Scrolls by one tile width (216 design units), the same width resizeLayouts gives
			// each frame.
			scrollView.smoothScrollBy(scaler.scaleToWidth(-216), 0);			
		}else if(v == rightArrow){
			scrollView.smoothScrollBy(scaler.scaleToWidth(216), 0);				
		}
		else if(v == closeImage){
			finish();
		}
		else if((v == italianCardRadio) || (v == normalCardRadio)){}
		else if((v == fourPlayerRadio) || (v == twoPlayerRadio)){}
		else if((v == napolaCheck) || (v == declarationCheck) || (v == scopaDiAssiCheck)){}
		
		// This runs after the chain above for every click; only a boot frame or its text matches.
		// Hidden tiles are GONE, so a matching index is below bootAmounts.size() and get(i) stays
		// in range.
		for(int i = 0; i < bootAmountFrames.length; i ++)
		{
			if((v == bootAmountFrames[i]) || (v == bootAmountTexts[i]))
			{
				if(!outOfChips)
				{
					// The chosen amount is saved under the current mode before PlayingActivity2
					// starts.
					PreferenceManager.setBootValue(bootAmounts.get(i), scaler.gameMode);

					// Both branches start PlayingActivity2 with the same steps.
					if(scaler.gameMode == scaler.SCOPA_MODE){
						Intent intent =	new Intent(Selecttable.this, PlayingActivity2.class);
						startActivity(intent);
						
						// The overridden finish() sets its own closing transition before the
						// open_from_right call that follows here.
						finish();
						//RIGHT TO LEFT
						overridePendingTransition(R.anim.open_from_right, 0);
					}else{
						Intent intent =	new Intent(Selecttable.this, PlayingActivity2.class);
						startActivity(intent);
						
						finish();
						//RIGHT TO LEFT
						overridePendingTransition(R.anim.open_from_right, 0);
					}
					
				}	
				else
				{
					// Leaves the screen open; the dialog offers a way to the chip store.
					showDialog("Out Of Chips", "You Don't Have Enough Chips");
				}
				
			}
		}
	}
	
	
	/**
	 * Builds a new dialog on each call, after dismissing and dropping any earlier one, so only one
	 * is kept in the dialog field.
	 */
	private void showDialog(String title,String message)
	{
		// The condition is true whenever a dialog already exists, whether it is showing or not.
		if(dialog != null || dialog != null && dialog.isShowing())
		{
			if (dialog.isShowing()) {
				dialog.dismiss();
			}	
			dialog = null;
		}
		dialog=new Dialog(this,R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setContentView(R.layout.dialog);
		TextView tvTitle =(TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setPadding(scaler.scaleToWidth(20),scaler.scaleToHeight(20),scaler.scaleToWidth(20),scaler.scaleToHeight(20));
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleToWidth(36));
		tvTitle.setText(title);
		
		
		// This overwrites the shared scaled pair, which resizeLayouts also uses; the line is sized
		// right after.
		scaler.setScaledSize(600, 24);
		LinearLayout.LayoutParams dlg_params = (LinearLayout.LayoutParams)
				dialog.findViewById(R.id.line).getLayoutParams();
		dlg_params.height = scaler.scaledHeight;
		dlg_params.width = scaler.scaledWidth;
		dlg_params.rightMargin = 
				dlg_params.leftMargin = scaler.scaleToWidth(30);

		TextView tvMessage =(TextView)dialog.findViewById(R.id.tvMessage);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleToWidth(32));
		tvMessage.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(tvMessage, 32);

		Button btnClose = (Button) dialog.findViewById(R.id.closebtn);
		btnClose.setVisibility(View.VISIBLE);

		Button btnBuy = (Button) dialog.findViewById(R.id.button1);
		btnBuy.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleToWidth(24));
		btnBuy.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(btnBuy, 40);
		btnBuy.setText("Buy Chips");

		Button btnOk = (Button) dialog.findViewById(R.id.button2);
		// The second button is hidden, so the dialog offers only Buy Chips and the close button.
		btnOk.setVisibility(View.GONE);

		// Sets the size used for the buy button below.
		scaler.setScaledSize(240,60);
		LinearLayout.LayoutParams button1_params =(LinearLayout.LayoutParams) dialog.findViewById(R.id.button1).getLayoutParams(); 
		button1_params.height = scaler.scaledHeight;
		button1_params.width = scaler.scaledWidth;

		FrameLayout.LayoutParams closebtn_params =(FrameLayout.LayoutParams) dialog.findViewById(R.id.closebtn).getLayoutParams(); 
		closebtn_params.topMargin = scaler.scaleToHeight(210);
		closebtn_params.leftMargin = scaler.scaleFromWidth(310);

		LinearLayout.LayoutParams tvMessage_params =(LinearLayout.LayoutParams) dialog.findViewById(R.id.tvMessage).getLayoutParams(); 
		tvMessage_params.topMargin = scaler.scaleToHeight(30);

		LinearLayout.LayoutParams tvTitle_params =(LinearLayout.LayoutParams) dialog.findViewById(R.id.tvTitle).getLayoutParams(); 
		tvTitle_params.topMargin = scaler.scaleToHeight(30);

		LinearLayout.LayoutParams llButtons_params =(LinearLayout.LayoutParams) dialog.findViewById(R.id.llButtons).getLayoutParams(); 	
		llButtons_params.topMargin = scaler.scaleToHeight(30);

		Log.e("message....", "set"+tvMessage);
		tvMessage.setText(message);

		// Buy dismisses the dialog, opens coinstore and finishes this screen, so returning does
		// not come back here.
		btnBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) 
			{
				clickSound.playButtonClick();
				dialog.dismiss();
				Intent i=new Intent(Selecttable.this,coinstore.class);
				startActivity(i);
				overridePendingTransition(R.anim.open_from_right, R.anim.none);
				finish();
			}
		});


		// Close only dismisses; outOfChips stays true, so another tile click opens the dialog
		// again.
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		// No dialog is shown once the activity is finishing.
		if(!isFinishing())
		{
			GameConfig.showDialog(dialog, this);
		}
	}


	
	/**
	 * Every finish call, whether from the close image, the buy button or a tile click, goes
	 * through here and sets the close_from_right exit animation.
	 */
	@Override
	public void finish() 
	{
		super.finish();
		overridePendingTransition(R.anim.none, R.anim.close_from_right);
	}

}
