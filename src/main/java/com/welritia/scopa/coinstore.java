/*
 * Runs a store screen that sells four chip packs and one remove-ads pack, then grants what was
 * bought by writing chip balance and ad flags through PreferenceManager. onCreate builds and
 * scales the views, fills the sku tables, creates the static handler, and then binds the wallet
 * billing service and starts InAppBillingHelper setup. When setup finishes, the inventory is
 * queried; when the service connects, store prices replace the default price labels. A purchase
 * starts from onClick or a handler message, goes through launchPurchase and onActivityResult, and
 * ends in purchaseListener, which grants the pack and consumes chip packs. The arrays skus,
 * chipAmounts, packLayouts and priceTexts share one index: 0 to 3 are chip packs from largest to
 * smallest, and 4 is remove ads.
 */
package com.welritia.scopa;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import billing.BillingResult;
import billing.InAppBillingHelper;
import billing.Inventory;
import billing.Purchase;

import com.appcoins.billing.AppcoinsBilling;
import com.appcoins.migrator.BillingUtils;
import com.appcoins.sdk.billing.helpers.IBinderWalletNotInstalled;
import com.appcoins.sdk.billing.helpers.WalletUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DebugLog;
import utils.FontHelper;
import utils.GameConfig;
import utils.GameMusic;
import utils.PreferenceManager;

public class coinstore extends BaseActivity implements View.OnClickListener
{

/**
 * Stays null until initBilling runs; every purchase path and onActivityResult checks it before
 * use.
 */
InAppBillingHelper billingHelper;

GameMusic gameMusic;
GameConfig config=GameConfig.getInstance();
ImageView closeButton,storeTitle;
FrameLayout header,center,coinPack1,coinPack2,coinPack3,coinPack4,removeAdsLayout,restoreLayout;
TextView chipsText1,chipsText2,chipsText3,chipsText4,priceText1,priceText2,priceText3,priceText4,priceText5,priceText6;
/**
 * Both arrays follow the skus index, so slot 4 is the remove-ads tile; the restore tile and
 * priceText6 are kept out of them and are matched separately in onClick.
 */
FrameLayout packLayouts[]=new FrameLayout[5];
TextView priceTexts[]=new TextView[5];

/**
 * Placeholder labels written in onCreate; applySkuDetails overwrites each one whose productId the
 * billing service returns.
 */
private String displayPrices[] = {"$12.99", "$6.49", "$3.99", "$1.49", "$3.99"};


String tag="CoinStore";

private AppcoinsBilling billingService;
private Dialog purchaseDialog,noticeDialog;

 String packIds[];
 String prices[];
 /**
  * skus and chipAmounts are the tables read by the purchase, inventory and price code; initSkuData
  * fills them, and grantPurchase fills them again before reading them.
  */
 String [] skus;
  int [] chipAmounts;
  boolean packEnabled[];

  
   Bundle skuDetails = new Bundle();  
	/**
	 * Static so that other screens can post message 2008 or 20120 to this store; each onCreate
	 * replaces it with a handler bound to the newest instance.
	 */
	public static Handler handler;
	InAppBillingHelper.ConsumeListener consumeListener = (purchase, result) -> consumeFinished(purchase, result);


	/**
	 * Last pack index passed to onPackPurchased.
	 */
	int selectedIndex=-1;

	InAppBillingHelper.PurchaseListener purchaseListener = new InAppBillingHelper.PurchaseListener() {
		@Override
		public void onPurchaseFinished(BillingResult result, Purchase purchase) {
			DebugLog.logVersion("INAPP  ==" + result + "  purchase == " + purchase);
			DebugLog.logVersion("INAPP  ==" + result.getResponse() + "  purchase == " + purchase);
			// Only a code-7 result whose message contains "Item Already Owned" shows the restore
			// prompt; a code-7 result with any other message shows nothing.
			if (result.getResponse() == 7) {
				if (result.getMessage().contains("Item Already Owned")) {
					showMessageDialog("Purchase", "You have already purchase this package. \n Please Restore it.");
				}
			} else if (result.isFailure()) {
				showErrorDialog(getResources().getString(R.string.There_is_some_problem_purchasing_this_pack));
			} else {
				DebugLog.logVersion("<<<<< INAPP SUCCESSFULL:" + purchase.getSku());
				DebugLog.logVersion("<<<<< INAPP SUCCESSFULL ordID:" + purchase.getOrderId());
				// The sku is matched case-insensitively against every slot; for example
				// "scopachipspack2" matches index 2, so 100000 chips are granted and the purchase
				// is then consumed so the pack can be bought again.
				for (int i = 0; i < skus.length; i++) {
					if (purchase.getSku().toString().equalsIgnoreCase(skus[i])) {
						onPackPurchased(i);
						// the remove-ads pack is kept, every chips pack is consumed
						if (i != 4) {
							try {
								// A failed consume reaches consumeFinished through
								// consumeListener; an exception thrown here is only printed.
								billingHelper.consume(purchase, consumeListener);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	};

	/**
	 * On a successful load it records whether remove ads is owned, then walks skus in index order
	 * and handles only the first owned sku it finds.
	 */
	InAppBillingHelper.InventoryListener inventoryListener = new InAppBillingHelper.InventoryListener() {
		@Override
		public void onInventoryLoaded(BillingResult result, Inventory inventory) {
			try {
				if (result.isFailure()) {
					return;
				}
				DebugLog.logVersion("<<<<<<< inventory:" + inventory.toString());
				// an owned remove-ads pack is what Restore restores
				PreferenceManager.setRestored(inventory.hasPurchase(skus[4]));
				for (int i = 0; i < skus.length; i++) {
					String sku = skus[i];
					DebugLog.logVersion(">>>>>>  sku = " + sku);
					DebugLog.logVersion(">>>>>>  skuDetail = " + inventory.getSkuDetails(sku));
					if (inventory.hasPurchase(sku)) {
						Log.d("TAG", ">>>>>>>>>>>>     We have gas. Consuming it.");
						DebugLog.logVersion(">>>>>>  sku in if coin per condition:" + sku);
						// A leftover owned chip pack is consumed here without calling
						// grantPurchase; remove ads is never consumed, so it stays owned for
						// restore.
						if (!sku.equals(skus[4])) {
							billingHelper.consume(inventory.getPurchase(sku), consumeListener);
						}
						// Returning here means one inventory load consumes at most one purchase.
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};


  /**
   * Set by createServiceConnection before initBilling binds it; finish unbinds it.
   */
  private ServiceConnection serviceConnection;




  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_coinstore);

    FontHelper.loadFont(this);
    
    gameMusic=GameMusic.getInstance(this);

	// initViews must run first because layoutViews, setFonts and setClickListeners read the view
	// fields it sets; initSkuData must come before billing because onServiceConnected reads skus.
	initViews();
	layoutViews();
	setFonts();
	setClickListeners();
	initSkuData();
	createHandler();
	

	try {
		if (billingHelper == null) {
			DebugLog.logVersion("_INAPP : initializing");
			// The connection must exist before initBilling, because bindServiceProxyWallet can
			// call onServiceConnected synchronously through mOnServiceConnectedClassAppCoins.
			createServiceConnection();
			initBilling();
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

	


	// Wires five price labels and five tiles to onClick, which finds the pack by comparing view
	// identity against these arrays.
	for(int i=0;i<5;i++)
	{
    	priceTexts[i].setText(""+displayPrices[i]);
    	
    	
		priceTexts[i].setOnClickListener(this);
		
		packLayouts[i].setOnClickListener(this);
	}

    
  }
  
  
	
  /**
   * Looks up every store view and fills the index-aligned arrays; the chip labels use the same
   * amounts that grantPurchase adds.
   */
  private void initViews()
  {
	header=(FrameLayout) findViewById(R.id.frmcoinheader);
	center=(FrameLayout) findViewById(R.id.frmcenterstore);
	closeButton=(ImageView) findViewById(R.id.ivclosestore);
	storeTitle=(ImageView) findViewById(R.id.ivstoretext);
	coinPack1=(FrameLayout) findViewById(R.id.frmcoinpack1);
	coinPack2=(FrameLayout) findViewById(R.id.frmcoinpack2);
	coinPack3=(FrameLayout) findViewById(R.id.frmcoinpack3);
	coinPack4=(FrameLayout) findViewById(R.id.frmcoinpack4);
	removeAdsLayout=(FrameLayout) findViewById(R.id.frmremoveads);
	restoreLayout=(FrameLayout) findViewById(R.id.restoreads);
	chipsText1=(TextView) findViewById(R.id.txtchips1);
	chipsText2=(TextView) findViewById(R.id.txtchips2);
	chipsText3=(TextView) findViewById(R.id.txtchips3);
	chipsText4=(TextView) findViewById(R.id.txtchips4);
	priceText1=(TextView) findViewById(R.id.txtprice1);
	priceText2=(TextView) findViewById(R.id.txtprice2);
	priceText3=(TextView) findViewById(R.id.txtprice3);
	priceText4=(TextView) findViewById(R.id.txtprice4);
	priceText5=(TextView) findViewById(R.id.txtprice5);
	priceText6=(TextView) findViewById(R.id.txtprice6);
	packLayouts[0]=coinPack1;
	packLayouts[1]=coinPack2;
	packLayouts[2]=coinPack3;
	packLayouts[3]=coinPack4;
	packLayouts[4]=removeAdsLayout;

	priceTexts[0]=priceText1;
	priceTexts[1]=priceText2;
	priceTexts[2]=priceText3;
	priceTexts[3]=priceText4;
	priceTexts[4]=priceText5;
	
	chipsText1.setText(GameConfig.formatNumber(750000));
	chipsText2.setText(GameConfig.formatNumber(250000));
	chipsText3.setText(GameConfig.formatNumber(100000));
	chipsText4.setText(GameConfig.formatNumber(25000));
	

  }
  
  /**
   * Each block calls config.setScaledSize and then reads scaledWidth and scaledHeight straight
   * away, because the next call overwrites them. The layout params are changed in place during
   * onCreate, before the first layout pass.
   */
  private void layoutViews()
  {
  	LayoutParams params=(LayoutParams) header.getLayoutParams();
  	params.height=config.scaleToHeight(108);

  	
  	config.setScaledSize(81, 76);
  	params=(LayoutParams) closeButton.getLayoutParams();
  	params.width=config.scaledWidth;
  	params.height=config.scaledHeight;
  	params.rightMargin=config.scaleToWidth(5);
  	params.topMargin=config.scaleToWidth(5);
  	
  	config.setScaledSize(300, 60);
  	params=(LayoutParams) storeTitle.getLayoutParams();
  	params.width=config.scaledWidth;
  	params.height=config.scaledHeight;
  	params.topMargin=config.scaleToHeight(15);
  	params.rightMargin=config.scaleToWidth(40);
  	
  	config.setScaledSize(1103, 597);
  	params=(LayoutParams) center.getLayoutParams();
  	params.width=config.scaledWidth;
  	params.height=config.scaledHeight;
  	params.topMargin=config.scaleToHeight(50);
  	
  	config.setScaledSize(216, 244);
  	params=(LayoutParams) coinPack1.getLayoutParams();
  	params.width=config.scaledWidth;
  	params.height=config.scaledHeight;
  	params.topMargin=config.scaleToHeight(48);
  	params.leftMargin=config.scaleToWidth(110);
  	params=(LayoutParams)chipsText1.getLayoutParams();
  	// The negative top margin pulls each chip label upward inside its tile.
  	params.topMargin=config.scaleToHeight(-30);
  	params=(LayoutParams)priceText1.getLayoutParams();
  	params.bottomMargin=config.scaleToHeight(15);
  	

  	config.setScaledSize(216, 244);
  	params=(LayoutParams) coinPack2.getLayoutParams();
  	params.width=config.scaledWidth;
  	params.height=config.scaledHeight;
  	params.topMargin=config.scaleToHeight(48);
  	params=(LayoutParams)chipsText2.getLayoutParams();
  	params.topMargin=config.scaleToHeight(-30);
  	params=(LayoutParams)priceText2.getLayoutParams();
  	params.bottomMargin=config.scaleToHeight(15);
  	

  	config.setScaledSize(216, 244);
  	params=(LayoutParams) coinPack3.getLayoutParams();
  	params.width=config.scaledWidth;
  	params.height=config.scaledHeight;
  	params.topMargin=config.scaleToHeight(48);
  	params.rightMargin=config.scaleToWidth(108);
  	params=(LayoutParams)chipsText3.getLayoutParams();
  	params.topMargin=config.scaleToHeight(-30);
  	params=(LayoutParams)priceText3.getLayoutParams();
  	params.bottomMargin=config.scaleToHeight(15);
  	

  	config.setScaledSize(216, 244);
  	params=(LayoutParams) coinPack4.getLayoutParams();
  	params.width=config.scaledWidth;
  	params.height=config.scaledHeight;
  	// From the fourth tile on, the tiles are anchored with bottom margins, which places them on a
  	// lower row than the first three.
  	params.bottomMargin=config.scaleToHeight(48);
  	params.leftMargin=config.scaleToWidth(110);
  	params=(LayoutParams)chipsText4.getLayoutParams();
  	params.topMargin=config.scaleToHeight(-30);
  	params=(LayoutParams)priceText4.getLayoutParams();
  	params.bottomMargin=config.scaleToHeight(15);
  	


  	config.setScaledSize(216, 244);
  	params=(LayoutParams) removeAdsLayout.getLayoutParams();
  	params.width=config.scaledWidth;
  	params.height=config.scaledHeight;
  	params.bottomMargin=config.scaleToHeight(44);
  	params=(LayoutParams)priceText5.getLayoutParams();
  	params.bottomMargin=config.scaleToHeight(15);


  	config.setScaledSize(216, 244);
  	params=(LayoutParams) restoreLayout.getLayoutParams();
  	params.width=config.scaledWidth;
  	params.height=config.scaledHeight;
  	params.bottomMargin=config.scaleToHeight(45);
  	params.rightMargin=config.scaleToWidth(108);
  	params=(LayoutParams)priceText6.getLayoutParams();
  	params.bottomMargin=config.scaleToHeight(15);

  }
  
  /**
   * Chip labels are scaled to size 40 and price labels to size 35; priceText5 and priceText6 have
   * no chip label.
   */
  private void setFonts()
  {
	chipsText1.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(chipsText1, 40);
	priceText1.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(priceText1, 35);
	
	chipsText2.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(chipsText2, 40);
	priceText2.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(priceText2, 35);
	
	
	 chipsText3.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(chipsText3, 40);
	priceText3.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(priceText3, 35);
	
	chipsText4.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(chipsText4, 40);
	priceText4.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(priceText4, 35);
	

	
	priceText5.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(priceText5, 35);
	priceText6.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(priceText6, 35);
  }
  
  /**
   * Only the close button and the two restore views are wired here; the pack views are wired in
   * onCreate.
   */
  private void setClickListeners()
  {
	closeButton.setOnClickListener(this);
	restoreLayout.setOnClickListener(this);
	priceText6.setOnClickListener(this);
  }

/**
 * Close ends the activity; restore and purchases need a network connection; any other view is
 * matched against the pack arrays by identity.
 */
@Override
public void onClick(View v) 
{
	gameMusic.playButtonClick();
	if(v==closeButton)
	{
		this.finish();
	}
	else if(v==restoreLayout || v==priceText6)
	{
		if(PreferenceManager.isNetworkConnected())
		{
			restoreRemoveAds();
		}
		else
		{
			showMessageDialog("No Internet","Please check your Internet Connection...");
		}	
	}
	else
	{
		for(int i=0;i<priceTexts.length;i++)
		{
			if(v==priceTexts[i] || v==packLayouts[i])
			{
				gameMusic.playButtonClick();
				if (PreferenceManager.isNetworkConnected()) 
				{
					
					try {
						// Buying remove ads again is refused once the local removed flag is set;
						// chip packs can always be bought.
						if (PreferenceManager.isAdsRemoved()&&i==4) 
						{
							showMessageDialog("Purchase", "You have already purchase this package.\n"
											+ " Please Restore it.");
						} else 
						{
									
							// A pack with an empty sku is skipped; request code 10001 is the same
							// one handleMessage uses.
							if (billingHelper != null && purchaseListener != null && skus[i].length() > 0) 
							{
							DebugLog.logVersion("CLick on +++++++++++++++++++ > " + skus[i]);
							billingHelper.launchPurchase(coinstore.this, skus[i], 10001, purchaseListener);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				else
				{
					showMessageDialog("No Internet","Please check your Internet Connection...");
				}	

			}
		}
	}
	
}

/**
 * Reads only the restored flag stored by the last inventory load, so it shows success only if a
 * load has seen remove ads owned.
 */
private void restoreRemoveAds() 
{

	if(PreferenceManager.isRestored())
	{
		PreferenceManager.setAdsOn(false);
		showMessageDialog("Purchase Success", "Remove Ads Successfully");
	}
	else
	{
		showMessageDialog("Purchase", "You have not purchased any Pack");
	}
	
	

}

  /**
   * Unbinds the wallet connection and disposes the helper as the screen closes; the transition
   * call after super.finish sets the exit animation.
   */
  @Override
  public void finish()
  {
    super.finish();
	try {
		if (serviceConnection != null) {
			BillingUtils.unbindServiceProxyWallet(this, serviceConnection);
		}
		if (billingHelper != null) {
			billingHelper.dispose();
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

    overridePendingTransition(R.anim.none, R.anim.close_from_right);
  }

  // Called when consuming a purchase has finished; shows an error if it failed.
  private void consumeFinished(Purchase purchase, BillingResult result) {
    // A successful consume shows nothing; a failure shows the error text with the result appended.
    if (!result.isSuccess()) {
    	String error_purchase_failed=getResources().getString(R.string.ErrorConsuming);
      showErrorDialog(error_purchase_failed+": " + result);
    }
  }
  
  /**
   * Handler(Callback) binds to the looper of the calling thread; onCreate runs on the main thread,
   * so messages are handled on the UI thread.
   */
  private void createHandler() 
  {
	coinstore self = this;
	handler = new Handler(msg -> self.handleMessage(msg));
  }


  /**
   * Returning false lets the Handler's own handleMessage run after this callback.
   */
  private boolean handleMessage(Message message) 
  {
		// 2008: buy the pack at index arg1; 20120: purchase failed, obj holds a JSON title and msg
		if (message.what == 2008) 
		{
			// arg1 indexes skus directly; an index outside 0 to 4 throws inside the try and is
			// only printed.
			int index = message.arg1;
			try {
				if (billingHelper != null && purchaseListener != null && skus[index].length() > 0) 
				{
					
					billingHelper.launchPurchase(this, skus[index], 10001, purchaseListener);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (message.what == 20120) 
		{
			// Defaults stay if parsing fails. Because msg is read before title, JSON with msg but
			// no title shows the new msg under "Purchase Fail".
			String msg = "you can't get any chips!", ttl = "Purchase Fail";
			try {
				JSONObject obj1 = new JSONObject(message.obj.toString());
				DebugLog.logVersion("obj1" + obj1.toString());

				msg = obj1.getString("msg");
				ttl = obj1.getString("title");

				DebugLog.logVersion("msg1 : " + msg + ", ttl : " + ttl);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			showMessageDialog(ttl, msg);

		}

		return false;
	}


  /**
   * Binds the billing service through the proxy action and package, then creates the helper and
   * starts its asynchronous setup, which calls setupFinished.
   */
  private void initBilling() {
	DebugLog.logVersion("_INAPP : called initInApp");
	String BILLING_SERVICE_ACTION = BillingUtils.getBillingServiceActionProxy();
	Intent serviceIntent = new Intent(BILLING_SERVICE_ACTION);
	serviceIntent.setPackage(BillingUtils.getBillingServicePackageProxy());
	try {
		// A missing wallet or a refused bind does not throw; bindServiceProxyWallet falls back to
		// a stub connection.
		bindServiceProxyWallet(this, serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	} catch (Exception e) {
		e.printStackTrace();
	}

	DebugLog.logVersion("Called initInApp");
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	billingHelper = new InAppBillingHelper(this, base64EncodedPublicKey);
	billingHelper.enableDebugLogging(true);
	// Start setup. This is asynchronous and the specified listener
	// will be called once setup completes.

	coinstore self = this;
	billingHelper.startSetup(result -> self.setupFinished(result));
}

/**
 * On failure it shows the setup error but still goes on to query the inventory; an exception from
 * that query shows the same error text.
 */
private void setupFinished(BillingResult result){
	DebugLog.logVersion("_INAPP : setupFinished");
	DebugLog.logVersion("_INAPP : setupFinished == result" + result);
	if (!result.isSuccess()) {
		// Oh no, there was a problem.
		DebugLog.logVersion("_INAPP : not success");
		String error_init_billing=getResources().getString(R.string.Problem_setting_up_inapp_billing);
		showErrorDialog(error_init_billing +": " + result);
	}
	DebugLog.logVersion("_INAPP : success");
	try {
		billingHelper.queryInventory(inventoryListener);
	} catch (Exception e) {
		String error_init_billing=getResources().getString(R.string.Problem_setting_up_inapp_billing);
		showErrorDialog(error_init_billing);
	}
}
  

  

  //inapp Pack
  private void initSkuData() {
	packIds =new String[5];
	prices  =new String[5];
	skus    =new String[5];
	chipAmounts=new int[5];
	packEnabled=new boolean[5];
	packIds[0]="0";
	packIds[1]="1";
	packIds[2]="2";
	packIds[3]="3";
	packIds[4]="4";


	prices[0] = "12.99";
	prices[1] = "6.49";
	prices[2] = "3.99";
	prices[3] = "1.49";
	prices[4] = "3.99";

	skus[0] = "scopachipspack4";
	skus[1] = "scopachipspack3";
	skus[2] = "scopachipspack2";
	skus[3] = "scopachipspack1";
	skus[4] = "scopaemoveads";

	chipAmounts[0]=5000000;
	chipAmounts[1]=1500000;
	chipAmounts[2]=500000;
	chipAmounts[3]=100000;
	chipAmounts[4]=0;

	// Marks all five packs as enabled.
	for(int i=0;i<packEnabled.length;i++)
	{
	  packEnabled[i]=true;
	}
  }
  

  
  /**
   * The purchase flow returns here; the helper consumes request results it recognizes and then
   * calls purchaseListener.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) 
  {
	if(billingHelper==null) 
	{
		return;
	}

	
    // Pass on the activity result to the helper for handling
    if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
        // not handled, so handle it ourselves (here's where you'd
        // perform any handling of activity results not related to in-app
        // billing...
        super.onActivityResult(requestCode, resultCode, data);
    }
    else {
        Log.d(tag, "onActivityResult handled by IABUtil.");
    }
	
  }

  /**
   * Public entry that records the index and grants the pack; it does no consuming itself.
   */
  public void onPackPurchased(int index) {

	selectedIndex = index;

		grantPurchase(selectedIndex);

  }
  
  /**
   * Adds chipAmounts[index] to the stored balance as a long; for example, a balance of 1000000
   * with index 1 becomes 1250000. Indexes 0 and 1 also turn ads off, 2 and 3 only add chips, and 4
   * removes ads and replaces the dialog text.
   */
  private void grantPurchase(int index)
  {


	  long chipBalance=PreferenceManager.getChips();

	skus = new String[5];

	skus[0] = "scopachipspack4";
	skus[1] = "scopachipspack3";
	skus[2] = "scopachipspack2";
	skus[3] = "scopachipspack1";
	skus[4] = "scopaemoveads";


	chipAmounts[0]=750000;
	chipAmounts[1]=250000;
	chipAmounts[2]=100000;
	chipAmounts[3]=25000;
	chipAmounts[4]=0;

	DebugLog.logVersion(">>>> DashBoard >>> Payment >>> 1111 <<<<<<");

	// Runs before the index checks, so an index outside 0 to 4 throws here and no dialog is shown.
	String chipString = GameConfig.formatNumber((long) chipAmounts[index]);
	String msg = chipString + " Chips added in your account !";
	String title = "Purchase Success";

	if(index==0)
	{
		  DebugLog.logVersion(">>>> DashBoard >>> index >>> 0 <<<<<<");
		  chipBalance+=chipAmounts[index];
		PreferenceManager.setChips(chipBalance);
		PreferenceManager.setAdsOn(false);
	}
	else if(index==1)
	{
		 DebugLog.logVersion(">>>> DashBoard >>> index >>> 1 <<<<<<");
		chipBalance+=chipAmounts[index];
		PreferenceManager.setChips(chipBalance);
		PreferenceManager.setAdsOn(false);
	}
	else if(index==2)
	{
	   DebugLog.logVersion(">>>> DashBoard >>> index >>> 2 <<<<<<");
		chipBalance+=chipAmounts[index];
		PreferenceManager.setChips(chipBalance);
	}
	else if(index==3)
	{
	  DebugLog.logVersion(">>>> DashBoard >>> index >>> 3 <<<<<<");
		chipBalance+=chipAmounts[index];
		PreferenceManager.setChips(chipBalance);
	}
	else if(index==4)
	{
	  DebugLog.logVersion(">>>> DashBoard >>> index >>> 4 <<<<<<");
		PreferenceManager.setAdsOn(false);
		PreferenceManager.setAdsRemoved(true);
		msg="Remove Ads Successfully";
		title="Purchase Successfull";
	}
	
	
	
	
	showMessageDialog(title, msg);
  }
  
 
  
  
  
  /**
   * Static and volatile so that the static helper createComponentAndCallServiceConnected can reach
   * the connection of the newest instance.
   */
  private static volatile ServiceConnection mOnServiceConnectedClassAppCoins;
	private void createServiceConnection() {
		final ServiceConnection mServiceConnectionAppCoins = new ServiceConnection() {
			@Override 
			public void onServiceDisconnected(ComponentName name) {
				// After a disconnect billingService is null, so a later applySkuDetails throws
				// inside its try and leaves the prices unchanged.
				billingService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				billingService = BillingUtils.asInterfaceStubProxy((IBinder) service);

				System.out.println(">>>>>>>>>>>SKU onServiceConnected");
				ArrayList<String> skuList = new ArrayList<>();
				for (int i = 0; i < skus.length; i++) {
					// Ids are sent in lower case under ITEM_ID_LIST; the replies are matched back
					// case-insensitively.
					skuList.add(skus[i].toLowerCase());
				}

				Bundle sku = new Bundle();
				sku.putStringArrayList("ITEM_ID_LIST", skuList);

				queryDetails(sku);

			}
		};

		mOnServiceConnectedClassAppCoins = mServiceConnectionAppCoins;
		serviceConnection = mServiceConnectionAppCoins;
}

	/**
	 * runOnUiThread runs the action at once when already on the UI thread, which happens when the
	 * stub connection is called from onCreate.
	 */
	private void queryDetails(Bundle skuList) {
		coinstore self = this;
		runOnUiThread(() -> self.applySkuDetails(skuList));
	}

	private void applySkuDetails(Bundle skuList) {
		try {
			// Asks for in-app item details with API version 3; only response code 0 goes on to
			// update prices.
			this.skuDetails = billingService.getSkuDetails(3, getPackageName(), "inapp", skuList);
			int response = this.skuDetails.getInt("RESPONSE_CODE");

			if (response == 0) {
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

				// Each detail is JSON; its productId picks the matching priceTexts slot, and an id
				// with no match is ignored.
				for (int i = 0; i < responseList.size(); i++) {
					JSONObject object = new JSONObject(responseList.get(i));
					String price = object.getString("price");
					String inAppSKU = object.getString("productId");

					for (int j = 0; j < skus.length; j++) {
						if (inAppSKU.equalsIgnoreCase(skus[j])) {
							DebugLog.logVersion("_IN_APP_PRICE : InAppSku : " + skus[j] + " , price : " + price);
							priceTexts[j].setText(price);
						}
					}
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

/**
 * Only one purchaseDialog exists at a time: the previous one is dismissed and dropped, then a new
 * one is built from the shared dialog layout with only button1 visible.
 */
private void showMessageDialog(String title, String msg)
{
	LinearLayout.LayoutParams params;
	Button button;
	// The second clause repeats the first, so this runs whenever a previous dialog exists.
	if(purchaseDialog!=null || (purchaseDialog!=null && purchaseDialog.isShowing()))
    {
      if(purchaseDialog.isShowing())
      {
        purchaseDialog.dismiss();
      }
      purchaseDialog = null;
    }
	purchaseDialog = new Dialog(this,R.style.Theme_Transparent);
	purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	purchaseDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	purchaseDialog.setContentView(R.layout.dialog);
	TextView tttl = (TextView)purchaseDialog.findViewById(R.id.tvTitle);
	tttl.setPadding(config.scaleToWidth(20), config.scaleToHeight(20), config.scaleToWidth(20), config.scaleToHeight(20));
	tttl.setTextSize(0, config.scaleToWidth(36));
	tttl.setText(title);
	// Sizes the divider line; scaledWidth and scaledHeight are read before the next setScaledSize.
	config.setScaledSize(600, 24);
	View line = (View)purchaseDialog.findViewById(R.id.line);
	params = (LinearLayout.LayoutParams)line.getLayoutParams();
	params.height = config.scaledHeight;
	params.width = config.scaledWidth;
	((MarginLayoutParams)params).rightMargin = ((MarginLayoutParams)params).leftMargin = config.scaleToWidth(30);
	TextView ttv = (TextView)purchaseDialog.findViewById(R.id.tvMessage);
	ttv.setTextSize(0, config.scaleToWidth(32));
	ttv.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(ttv, 32);
	button = (Button)purchaseDialog.findViewById(R.id.button1);
	button.setTextSize(0, config.scaleToWidth(24));
	button.setText(getString(R.string.ok));
	button.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(button, 40);
	button = (Button)purchaseDialog.findViewById(R.id.button2);
	button.setVisibility(View.GONE);
	config.setScaledSize(120, 60);
	// button1 is fetched again after button2 is hidden, so the 120 by 60 size and the click
	// listener go to the OK button.
	button = (Button)purchaseDialog.findViewById(R.id.button1);
	params = (LinearLayout.LayoutParams)button.getLayoutParams();
	params.height = config.scaledHeight;
	params.width = config.scaledWidth;

	params = (LinearLayout.LayoutParams)purchaseDialog.findViewById(R.id.tvMessage).getLayoutParams();
	// Only this margin scales against the screen height through scaleToScreenHeight; the others
	// use config.
	params.topMargin = scaleToScreenHeight(30);
	params = (LinearLayout.LayoutParams)purchaseDialog.findViewById(R.id.tvTitle).getLayoutParams();
	params.topMargin = config.scaleToHeight(30);
	params = (LinearLayout.LayoutParams)purchaseDialog.findViewById(R.id.llButtons).getLayoutParams();
	params.topMargin = config.scaleToHeight(30);

	ttv.setText(msg);
	coinstore self = this;
	button.setOnClickListener(v -> self.onMessageDialogOk(v));

	// Showing is skipped while the activity is finishing, for example after the close button.
	if(!isFinishing())
		GameConfig.showDialog(purchaseDialog,this);
}




private void onMessageDialogOk(View v)
{
  gameMusic.playButtonClick();
  purchaseDialog.dismiss();
}

/**
 * Mirrors showMessageDialog with noticeDialog, a fixed failed-purchase title, button2 as OK and
 * button1 hidden.
 */
void showErrorDialog(String msg)
{
	LinearLayout.LayoutParams params;
	Button button;
	if(noticeDialog!=null || (noticeDialog!=null && noticeDialog.isShowing()))
    {
      if(noticeDialog.isShowing())
      {
        noticeDialog.dismiss();
      }
      noticeDialog = null;
    }
	noticeDialog = new Dialog(this,R.style.Theme_Transparent);
	noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	noticeDialog.setContentView(R.layout.dialog);
	noticeDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
	TextView tttl = (TextView)noticeDialog.findViewById(R.id.tvTitle);
	tttl.setPadding(config.scaleToWidth(20), config.scaleToHeight(20), config.scaleToWidth(20), config.scaleToHeight(20));
	tttl.setTextSize(0, config.scaleToWidth(36));
	tttl.setText(getString(R.string.purchase_failed));
	config.setScaledSize(600, 24);
	View line = (View)noticeDialog.findViewById(R.id.line);
	params = (LinearLayout.LayoutParams)line.getLayoutParams();
	params.height = config.scaledHeight;
	params.width = config.scaledWidth;
	((MarginLayoutParams)params).rightMargin = ((MarginLayoutParams)params).leftMargin = config.scaleToWidth(30);
	TextView ttv = (TextView)noticeDialog.findViewById(R.id.tvMessage);
	ttv.setMarqueeRepeatLimit(100);
	ttv.setPadding(config.scaleToWidth(30), 0, config.scaleToWidth(30), 0);
	ttv.setTextSize(0, config.scaleToWidth(32));
	params = (LinearLayout.LayoutParams)noticeDialog.findViewById(R.id.tvMessage).getLayoutParams();
	params.topMargin = config.scaleToHeight(30);
	button = (Button)noticeDialog.findViewById(R.id.button1);
	button.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(button, 20);
	button.setText(getString(R.string.free_chip_));
	button.setVisibility(View.GONE);
	button = (Button)noticeDialog.findViewById(R.id.button2);
	button.setTypeface(FontHelper.typeface);
	FontHelper.setTextScaled(button, 20);
	button.setText(getString(R.string.ok));
	button.setVisibility(View.VISIBLE);
	// Holds on to button2, because button is reassigned to button1 below and the listener must go
	// to the visible OK button.
	Button okButton = button;
	config.setScaledSize(140, 60);
	params = (LinearLayout.LayoutParams)button.getLayoutParams();
	params.height = config.scaledHeight;
	params.width = config.scaledWidth;
	config.setScaledSize(140, 60);
	button = (Button)noticeDialog.findViewById(R.id.button1);
	params = (LinearLayout.LayoutParams)button.getLayoutParams();
	params.height = config.scaledHeight;
	params.width = config.scaledWidth;
	params = (LinearLayout.LayoutParams)noticeDialog.findViewById(R.id.llButtons).getLayoutParams();
	params.topMargin = config.scaleToHeight(30);

	ttv.setText(""+msg);
	coinstore self = this;
	okButton.setOnClickListener(v -> self.onErrorDialogOk(v));

	if(!isFinishing())
		GameConfig.showDialog(noticeDialog,this);
}

private void onErrorDialogOk(View v)
{
  gameMusic.playButtonClick();
  noticeDialog.dismiss();
}

/**
 * Scales a size from a 720-pixel design height; for example, with screenHeight 1080 and size 30,
 * 1080*30/720 gives 45. The multiplication happens first, and integer division drops any
 * remainder.
 */
private int scaleToScreenHeight(int size)
{
  return GameConfig.screenHeight*size/720;
}

  /**
   * Disposes the helper again and closes an open purchaseDialog, so it does not outlive the
   * activity.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    try {
      if (billingHelper != null) {
        billingHelper.dispose();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (this.purchaseDialog != null && this.purchaseDialog.isShowing()) {
      this.purchaseDialog.dismiss();
    }
  }


  /**
   * Without a wallet it reports success and calls the stub connection. With a wallet it tries
   * bindService, and if that returns false it calls the URI-communication stub instead. An
   * exception leaves the result false.
   */
  private static boolean bindServiceProxyWallet(Context context, Intent intent, ServiceConnection serviceConnection, int bindFlags) {
    boolean boundService = false;
    try {
      if (!WalletUtils.hasWalletInstalled()) {
        boundService = true;
        createComponentAndCallServiceConnected("AppcoinsBillingStubHelper");
      } else {
        boundService = context.bindService(intent,serviceConnection,bindFlags);
        if (!boundService) {
          createComponentAndCallServiceConnected("UriCommunicationAppcoinsBilling");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return boundService;
  }

  /**
   * Records the class name in BillingUtils and calls the stored connection directly with a
   * wallet-not-installed binder, so onServiceConnected runs synchronously.
   * mOnServiceConnectedClassAppCoins must already be set.
   */
  private static void createComponentAndCallServiceConnected(String componentClassNameAppCoins) {
    BillingUtils.componentClassNameAppCoins = componentClassNameAppCoins;
    ComponentName componentName = new ComponentName("",componentClassNameAppCoins);
    IBinder iBinder = new IBinderWalletNotInstalled();
    mOnServiceConnectedClassAppCoins.onServiceConnected(componentName, iBinder);
  }
}
