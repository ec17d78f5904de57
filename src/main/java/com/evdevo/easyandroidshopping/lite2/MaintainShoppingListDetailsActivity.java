/*
 * Shows the items of one shopping list, chosen in a spinner, and lets the user add, change and
 * remove them through a custom dialog. It also offers three bulk actions, each behind a yes/no
 * prompt. Nearly every handler re-reads the selected list name from the spinner's cursor and
 * resolves it to shoppingListId through DBAdapter, so these two shared fields always reflect the
 * latest selection. shoppingListRefresh requeries the rows and the summary line.
 * dialogShopListDetail builds the edit dialog and fills it through productElemekSet or
 * productElemekSetModifynal. MODIFY compares the edited values with the eredeti* fields those
 * helpers stored. db is opened in onCreate and closed in onDestroy, and the ad view follows the
 * activity lifecycle unless the pro flag is set.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;

public class MaintainShoppingListDetailsActivity extends ListActivity {
private AdView adView;
/**
 * Built in onCreate with pattern "#0.0" and a '.' decimal separator. Quantity and price fields are
 * written with it, so the text can be parsed back by Double.valueOf.
 */
DecimalFormat myFormatterDarab; // Az über globális formázó
/**
 * Built without dfs, so it uses the default locale's symbols and grouping. It is used only to
 * display the costs total, never to parse.
 */
DecimalFormat myFormatterCosts; // Az über globális formázó
static final String LOG_TAG = "MaintShoppingListDet"; 
	TextView cheapestShop;
	/**
	 * Rebuilt each time the dialog opens. productElemekSet and productElemekSetModifynal loop over
	 * its count to find the unit row to select.
	 */
	SimpleCursorAdapter unitAdapter; //a modifyban fontos
	/**
	 * Reused for two kinds of query: the full detail list (onCreate, onResume,
	 * shoppingListRefresh) and the single row read by productElemekSetModifynal, which closes that
	 * cursor.
	 */
	Cursor curShopDetails;
	SimpleCursorAdapter mAdapterShopping, mAdapterShopDetail;
	Cursor cursor_Products, cursor_Spinnershop, cursor_ShoppingLists, cursor_Units;
	Spinner spinnershop = null;
	ImageView ImageStartShop;
	ImageButton ImageBuyed;
	Spinner productlist2 = null;
	Spinner prodUnits = null;
    CheckBox prodimp;
    CheckBox prodbuyed;
    EditText prodname;
    EditText proddarab;
    EditText prodlastprice;
    EditText prodvarhatoar;
	/**
	 * Set by productElemekSet from the product name currently shown in productlist2.
	 */
	Long product_id;
	Long recId;
	ImageButton btPlus;
	ImageButton btMinus;
	Vibrator vibra; 
	TextView sTotal;
	TextView sCosts;
	
	/**
	 * Stays null until onCreate resolves it. Each action handler recomputes it from the spinner's
	 * current name before using it.
	 */
	Long shoppingListId = null;
	
	/**
	 * Reset to true every time the dialog opens. In MODIFY or DELETE mode, the first
	 * product-spinner callback loads the stored detail row; later callbacks load the chosen
	 * product's defaults.
	 */
	boolean modifyElso = true;
	
	/**
	 * Constructed with this activity at field initialisation. No query may run before db.open() in
	 * onCreate.
	 */
	DBAdapter db = new DBAdapter(this);   // Adatbázis használatához
	
	String eShoplistname=null;  	  // A bejövő adatok
	String eStore=null; 		  
    String eDate=null; 
	String kulsoMit=null;
    int eStore_pos = 0;
	
	// data which is to be bound to the resulting view
	String[] columns_ShoppingLists = new String[] {"shophead.shopheaddesc" };
	/**
	 * Paired by index with to_curShopDetail. For example, "shopdet_darab" is bound to
	 * R.id.proddarab. Both arrays must keep the same length and order. "shopdet_buyed" goes to the
	 * ImageBuyed view, which the ViewBinder in onCreate handles.
	 */
	String[] columns_curShopDetail = new String[] {"product.proddesc", "product.catdesc", "shopdet_darab", "product.unitdesc", "shopdet_buyed", "product.prodnotes", "legolcsobbuzlet" };
	String[] columns_Products = new String[] {"product.proddesc"};
	String[] columns_Unit = new String[] {"unit.unitdesc"};
	
	// view IDs which will display the bound data
	int[] to_ShoppingLists = new int[] {android.R.id.text1, android.R.id.text2  };
	/**
	 * Targets in the row layout, one per entry of columns_curShopDetail at the same index.
	 */
	int[] to_curShopDetail = new int[] { R.id.proddesc, R.id.prodcatdesc, R.id.proddarab, R.id.proddefunitdesc, R.id.ImageBuyed , R.id.prodnotes, R.id.cheapestshop  };
	int[] to_Products = new int[] {android.R.id.text1};
	int[] to_Units = new int[] {android.R.id.text1};

	/**
	 * Unit id kept as a string. It comes from column 6 of the product row or column 1 of the
	 * detail row, whichever fill method ran last. It is parsed with Integer.parseInt when matching
	 * the unit spinner and in the MODIFY comparison.
	 */
	String eUni_id = null; 
	int eUniPos = 0;
	/**
	 * The eredeti* values are loaded by productElemekSetModifynal from the stored detail row. The
	 * MODIFY branch compares the edited dialog values with them so it can skip a save when nothing
	 * changed.
	 */
	String eredetiTermekID = null;
	String eredetiTermekNev=null;
	double eredetiDarab = 0.0;
	double eredetiLastPrice = 0.0;
	String eredetiProdImp="NO";
	String eredetiProdBuyed="NO";
		
	/**
	 * Working copies of the dialog values. varhatoArSzamol, the fill helpers and the ok handler
	 * rewrite them. If a parse fails, the previous value is kept.
	 */
	String sprodName=null;
    String sprodUnit=null;
    String sprodImp="NO";
    String sprodBuyed="NO";
	double sprodDarab=1.0;
    double sprodLastPrice = 0.0;
    double sprodVarhatoAr = 0.0;
    
	 /**
	  * Summary strings read from the detail query's "sumdarab", "sumbuyed" and "costs" columns.
	  * shoppingListRefresh resets them to "0" first.
	  */
	 String  total = null;
	 String  buyed = null;
	 String  costs = null;
    
    /**
     * Shared scratch string. Depending on the last caller it holds a list name, a product name or
     * a unit name, so each user re-reads it just before use.
     */
    String 	 selectedItem = "";
	
	 /**
	  * Only the decimal separator is changed here. The instance is handed to myFormatterDarab.
	  */
	 DecimalFormatSymbols dfs = new DecimalFormatSymbols();

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintainshoppinglistdetail);
       
    	// Spinner Adapter UI
    	spinnershop = (Spinner) findViewById(R.id.spinnershop);
		ImageStartShop = (ImageView) findViewById(R.id.btstart);		
		
		// A formázók beállítása
		dfs.setDecimalSeparator('.'); 
		myFormatterDarab = new DecimalFormat("#0.0", dfs);
		myFormatterCosts = new DecimalFormat("###,###.0");  
		
		// Ads BEGIN ---------------------------------------------------------------------------------------------------------------------
		adView = (AdView) findViewById(R.id.adView);

		// The pro build hides the ad view and never builds an ad request.
		if (MainActivity.APP_PRO_VERSION == true){ // Ha Fizetős verzió
			adView.setVisibility(View.GONE);  // Reklám törlése
		}
		else{ 
		 // Ha Free verzió
			adView.setVisibility(View.VISIBLE); 		
			// Reklám BEGIN		
			AdRequest adRequest;
			// MobileAds.setRequestConfiguration is process-wide. The two branches build the same
			// AdRequest and differ only in whether a test device id is registered first.
			if (MainActivity.APP_TESZT_REKLAM == true) {
				RequestConfiguration requestConfiguration
						= new RequestConfiguration.Builder()
						.setTestDeviceIds(Arrays.asList("9044FCC2EF0FD9ED4B654ED7A491F41F"))
						.build();
				MobileAds.setRequestConfiguration(requestConfiguration);

				adRequest = new AdRequest.Builder().build();
			}
			else {
				RequestConfiguration requestConfiguration
						= new RequestConfiguration.Builder()
						.build();
				MobileAds.setRequestConfiguration(requestConfiguration);

				adRequest = new AdRequest.Builder().build();
			}
			adView.loadAd(adRequest);
			//reklam END		
		}
		// ADS END    

        // EMPTY GOMB
        Button blankButton1 = (Button) findViewById(android.R.id.empty);

		// Új gomb
 		ImageButton addShopDetail = (ImageButton) findViewById(R.id.btadd);
 		
 		// Uríts gomb
 		Button btuket = (Button) findViewById(R.id.bturit);
 		
 		// Telemből a rakiba gomb
 		Button bttele = (Button) findViewById(R.id.bttele);
 		
 		// Törlés gomb
 		Button btTorol = (Button) findViewById(R.id.bttorol);
 		
 		// összesítő mezők kezelése
 		sTotal = (TextView) findViewById(R.id.total);
 		sCosts = (TextView) findViewById(R.id.costs);
 		
// Adatbáziskapcsolat nyitása ---------------------------------------------------------------------------------------------------------------------
			db.open();

// Adatok lekérdezése ---------------------------------------------------------------------------------------------------------------------

	cursor_ShoppingLists=db.getAllShoppingList();
	
	// With no shopping lists it shows a toast and calls finish(). finish() does not return from
	// onCreate, so the setup below still runs on the empty cursor.
	int count = cursor_ShoppingLists.getCount();
	if (count < 1 || cursor_ShoppingLists == null) {
    	Toast.makeText(MaintainShoppingListDetailsActivity.this, "üres a shoping list ",  Toast.LENGTH_SHORT).show();
	    kill_activity();	
	}

// Adatok kilistázása --------------------------------------------------------------------------------------------------------------------


// ------- SHOPPING LISTA SPINNER 
	
	// adapter a bevásárlólista spinnerhez
	mAdapterShopping = new SimpleCursorAdapter(this,
                android.R.layout.simple_spinner_item,
				cursor_ShoppingLists,
				columns_ShoppingLists,
				to_ShoppingLists);	
	mAdapterShopping.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	spinnershop.setAdapter(mAdapterShopping);
	// The first list is selected by default. The spinner's initial selection callback later
	// triggers shoppingListRefresh.
	spinnershop.setSelection(0);  // Az első legyen az alapértelmezett
	spinnershop.setPromptId(R.string.dialog07);	
	
	// Mindig lekérem a kiválasztott ShoppingList nevét, mert jó ha  az első picit is benne legyen
	cursor_Spinnershop = (Cursor) spinnershop.getSelectedItem();
	if (cursor_Spinnershop != null) {
		selectedItem = cursor_Spinnershop.getString(cursor_Spinnershop.getColumnIndex("shophead.shopheaddesc"));
	}
	// Shopping list Id lekérdezése
	shoppingListId = db.getShoppingListIdbyName(selectedItem)  ;

// --- EZ A LISTA OBJEKTUM FELHÚZÁSA
	try{
		// Any failure while building the list adapter is only logged.
		curShopDetails = db.getShoppingListDetailByShopID ( shoppingListId );
			
		mAdapterShopDetail = new SimpleCursorAdapter(this, R.layout.maintainshoppinglistdetail_row, curShopDetails, columns_curShopDetail, to_curShopDetail );
		
        final ListView lv = getListView();	// GET THE LIST VIEW CONTROL
        this.setListAdapter(mAdapterShopDetail);
        
        // onListItemClick calls showContextMenuForChild on the clicked row, which depends on this
        // registration.
        registerForContextMenu(lv);		
	}
	catch(Exception e){
		Log.d(LOG_TAG, "****** LOG exception1: " + e.getMessage() );
	}

	// setViewValue is called once per bound column with that column's target view. findViewById on
	// a leaf view matches only the view itself, so only the ImageBuyed target passes the
	// instanceof test. It gets a checkmark when shopdet_buyed is "YES" and the other icon
	// otherwise. Returning true skips default binding; every other column returns false and gets
	// normal text binding.
	mAdapterShopDetail.setViewBinder(new SimpleCursorAdapter.ViewBinder(){
		@Override
		public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
					// a megvett tételek pipát kapnak
					View viewBuyed = view.findViewById(R.id.ImageBuyed);
					
					if (viewBuyed instanceof ImageView) {
						if (cursor.getString(cursor.getColumnIndex("shopdet_buyed")).equals("YES") ){
							((ImageView)viewBuyed).setImageResource(R.drawable.checkmark);	
						}
						else{
							((ImageView)viewBuyed).setImageResource(R.drawable.deleteyellow);	
						}	
				        return true;		
					}

			    return false;
		  }	
	});
	
// Fejlécre kattintva jön az add dialog --------------------------------------------------------------------------------------------------------------------
       blankButton1.setOnClickListener(new OnClickListener() {
    	   public void onClick(View v) {
				cursor_Spinnershop = (Cursor) spinnershop.getSelectedItem();
				if (cursor_Spinnershop != null)
					selectedItem = cursor_Spinnershop.getString(cursor_Spinnershop.getColumnIndex("shophead.shopheaddesc"));
				
				 shoppingListId = db.getShoppingListIdbyName(selectedItem)  ;	 

    		   // Detail id 0 is passed because an ADD has no existing detail row.
    		   dialogShopListDetail("ADD",getString(R.string.cmenu18), shoppingListId, (long) 0);
    	   }
    	   
       });
  
// spinner events --------------------------------------------------------------------------------------------------------------------
 	        spinnershop.setOnItemSelectedListener(new OnItemSelectedListener() {
 				 @Override
 				        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
 				            shoppingListRefresh();
 				        }
 				        @Override
 				        public void onNothingSelected(AdapterView<?> arg0) {
 				        }
 				});     

	    // Új gomb jelenik meg ------------------------------------------------------------------------------------------------------
	       addShopDetail.setOnClickListener ( new OnClickListener() {
	           @Override
	           public void onClick(View view) {
					// Here the selected cursor is read without a null check, unlike the other
					// handlers.
					Cursor shopCursor = (Cursor) spinnershop.getSelectedItem();
					String shopName = shopCursor.getString(shopCursor.getColumnIndex("shophead.shopheaddesc"));
					
					 Long shopId = db.getShoppingListIdbyName(shopName)  ;	 
					 // Without the pro flag, adding is blocked once this cursor has more than 9
					 // rows. For example, with 9 rows the dialog opens, and with 10 rows
					 // liteversion() is shown instead.
					 Cursor cursor = db.getCountShoppingList(shopId );	
					 
				 if (MainActivity.APP_PRO_VERSION == true){ // Ha van pro verzió
			           cursor_Spinnershop = (Cursor) spinnershop.getSelectedItem();
			           String name = shopName;
			           if (cursor_Spinnershop != null) {
			               name = cursor_Spinnershop.getString(cursor_Spinnershop.getColumnIndex("shophead.shopheaddesc"));
			           }
					   shoppingListId = db.getShoppingListIdbyName(name)  ;
					   dialogShopListDetail("ADD",getString(R.string.cmenu18), shoppingListId, (long) 0);
				  }
				  else{ // Szóval nincs Pro verzió 
				   if (cursor.getCount() > 9) {
					liteversion();
				  }  else{  // Szóval nem több, mint 9  
			           cursor_Spinnershop = (Cursor) spinnershop.getSelectedItem();
			           String name = shopName;
			           if (cursor_Spinnershop != null) {
			               name = cursor_Spinnershop.getString(cursor_Spinnershop.getColumnIndex("shophead.shopheaddesc"));
			           }
					   shoppingListId = db.getShoppingListIdbyName(name)  ;
					   dialogShopListDetail("ADD",getString(R.string.cmenu18), shoppingListId, (long) 0);
				  } // else vége 
				  } // else vége
				  // Closed after either branch, since both only use the count.
				  cursor.close();
	           }
	       } );  // end onclick
		        
		        
	        	

    	    	
 // STRART SHOPPING ---------------------------------------------------------
	    	// STRART SHOPPING - VÁSÁRLÁS --------------------------------------------------------------------------------------------------------------------
	       ImageStartShop.setOnClickListener ( new OnClickListener() {
	           public void onClick(View view) {
				    vibra = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				    // Vibrates for 300 ms as feedback before the shopping screen starts.
				    vibra.vibrate(300); 

					cursor_Spinnershop = (Cursor) spinnershop.getSelectedItem();
					if (cursor_Spinnershop != null)
						selectedItem = cursor_Spinnershop.getString(cursor_Spinnershop.getColumnIndex("shophead.shopheaddesc"));
					shoppingListId = db.getShoppingListIdbyName(selectedItem)  ;
					String id;
					// Long.toString(long) unboxes shoppingListId. If the name lookup returned
					// null, the NullPointerException is caught and an empty id string is sent.
					try{
						  id = Long.toString(shoppingListId);
						}
						catch(Exception e){
							id = "";  // üres küldése
							Log.d(LOG_TAG, "****** LOG: id = Long.toString(shoppingListId);");
						} 
					
					String shoplistname = selectedItem;
					
					
					// ShoppingActivity receives the list id as a string under "id" and the list
					// name under "shoplistname". When it returns, onResume requeries this screen.
					Bundle bundle = new Bundle();
					bundle.putString("id", id);
					bundle.putString("shoplistname", shoplistname);
					Intent mIntent = new Intent(MaintainShoppingListDetailsActivity.this, ShoppingActivity.class);	
					mIntent.putExtras(bundle);	
					startActivityForResult(mIntent, 0);
	           }
	       } );
// Üríts gomb ----------------------------------------------------------------------------------------------- 
	       btuket.setOnClickListener ( new OnClickListener() {
	           public void onClick(View view) {
				 cursor_Spinnershop = (Cursor) spinnershop.getSelectedItem();
				 if (cursor_Spinnershop != null) {
					selectedItem = cursor_Spinnershop.getString(cursor_Spinnershop.getColumnIndex("shophead.shopheaddesc"));
				 }
				 shoppingListId = db.getShoppingListIdbyName(selectedItem)  ;	 
		         // The bulk actions take the id freshly resolved from the spinner. kerdesUrit,
		         // kerdesTele and kerdesTorol act only after the user confirms.
		         kerdesUrit( shoppingListId);
	           }
	       }); 
// Üríts gomb VÉGE ----------------------------------------------------------------------------------------------- 
	       
           bttele.setOnClickListener(new OnClickListener() {
	           public void onClick(View view) {
				 cursor_Spinnershop = (Cursor) spinnershop.getSelectedItem();
				 if (cursor_Spinnershop != null) {
					selectedItem = cursor_Spinnershop.getString(cursor_Spinnershop.getColumnIndex("shophead.shopheaddesc"));
				 }
				 shoppingListId = db.getShoppingListIdbyName(selectedItem)  ;	 
           	     kerdesTele( shoppingListId);
	           }
	       }); 

           btTorol.setOnClickListener(new OnClickListener() {
	           public void onClick(View view) {
				 cursor_Spinnershop = (Cursor) spinnershop.getSelectedItem();
				 if (cursor_Spinnershop != null) {
					selectedItem = cursor_Spinnershop.getString(cursor_Spinnershop.getColumnIndex("shophead.shopheaddesc"));
				 }
				 shoppingListId = db.getShoppingListIdbyName(selectedItem)  ;	 
           	     kerdesTorol( shoppingListId );
           }
           }); 

 //STRART SHOPPING VÉGE ------------------------	

	
 } // ONCREATE vége     

	/**
	 * Ends the activity by calling finish() on the base class.
	 */
	void kill_activity() {			
		super.finish();		
	}
	// --------------------------------------------------------------------------------------------------------------- A select dialog 
    // -------------- onclick-re hivódik -------------------------------------------------------------------------------------------------
	public void dialogShopListDetail(String mit, String mitt, Long shopid, Long shopdet) {
		  final String mitt2 = mitt;
		  final String mit2 = mit;
		  final Long shopdet2 = shopdet;
		  // A fresh dialog must again treat its first product-spinner callback as the load of the
		  // stored row.
		  modifyElso = true;
		  
		  Dialog mydialog = new Dialog(this);
		  mydialog.getWindow();
		  // Android requires the window feature to be requested before setContentView.
		  mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  mydialog.setContentView(R.layout.maintainshoppinglistadd);
	      // Setting the layout after the content is set stretches the dialog to full width.
	      mydialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // ez a jó ha full screen
	 
	  				productlist2 = (Spinner) mydialog.findViewById(R.id.productlist2);
					prodname = (EditText) mydialog.findViewById(R.id.prodname);
					proddarab = (EditText) mydialog.findViewById(R.id.proddarab);
					prodUnits = (Spinner) mydialog.findViewById(R.id.produnit);
					prodimp = (CheckBox) mydialog.findViewById(R.id.prodimp);
					prodbuyed = (CheckBox) mydialog.findViewById(R.id.prodbuyed);
					prodlastprice = (EditText) mydialog.findViewById(R.id.prodlastprice);
					prodvarhatoar = (EditText) mydialog.findViewById(R.id.prodvarhatoar);
					cheapestShop= (TextView) mydialog.findViewById(R.id.cheapestshop);
					btPlus = (ImageButton) mydialog.findViewById(R.id.btplus);
					btMinus = (ImageButton) mydialog.findViewById(R.id.btminus);
					
			    TextView dialogHeader = (TextView) mydialog.findViewById(R.id.dialogheader);
				    dialogHeader.setText(mitt2);
				    
				    // The name always comes from the product spinner and prodvarhatoar is
				    // computed, so the user cannot edit either field.
				    prodname.setClickable(false);  //This sets the EditText to be inclickable.
				    prodname.setEnabled(false); // This disable any type of interaction  
				    prodvarhatoar.setClickable(false);  //This sets the EditText to be inclickable.
				    prodvarhatoar.setEnabled(false); // This disable any type of interaction  
				    
				 Button blankButton = (Button) mydialog.findViewById(R.id.ok);
				    Button deleteButton = (Button) mydialog.findViewById(R.id.delete);
				    Button blankButton2 = (Button) mydialog.findViewById(R.id.megsem);
				    
				// PRODUCT BEGIN ------------------------------------------------------------------------------------------------------------------------
				    // termékek 
				    startManagingCursor(cursor_Products=db.getAllProduct());
					// adapter a termék spinnerhez

					SimpleCursorAdapter   pAdapter = new SimpleCursorAdapter(MaintainShoppingListDetailsActivity.this,
			                android.R.layout.simple_spinner_item,
							cursor_Products,
							columns_Products,
							to_Products);	
						pAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						productlist2.setAdapter(pAdapter);
						productlist2.setPromptId(R.string.dialog08);
				// PRODUCT END ----------------------------------------------------------------------------------------------------------	
						
			// Unit BEGIN-----------------------------------------------------------------------------------------------			
					
					// egy új cursor megnyitása  
					 startManagingCursor(cursor_Units=db.getAllUnit());

					// A unit is menjen bele a spinnerbe  
					 unitAdapter = new SimpleCursorAdapter(MaintainShoppingListDetailsActivity.this,
			                android.R.layout.simple_spinner_item,
							cursor_Units,
							columns_Unit,
							to_Units);
						// The unit spinner's rows carry an "_id" column. The fill helpers compare
						// it with eUni_id to pick the matching position.
						unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						prodUnits.setAdapter(unitAdapter);  //spinnert felkatol rá a unit cucc ---------------------------------------------------------
						prodUnits.setPromptId(R.string.dialog05);	
						
				// ADD ---------------------------------------------------------------------------------------------------------------------------	
					    if (mit2 == "ADD"){
					    	// Selects the first product and fills its defaults immediately, before
					    	// the text watchers below are attached.
					    	productlist2.setSelection(0);
					        productElemekSet();
					        blankButton.setText( getString(R.string.bt08));
					    }							
				// MODIFY ---------------------------------------------------------------------------------------------------------------------------	
						if (mit2 == "MODIFY")
						{  
					    	// In MODIFY mode the delete button is made visible and the stored row
					    	// fills the fields.
					    	deleteButton.setVisibility(View.VISIBLE);
					    	productElemekSetModifynal(shopdet2);
					        blankButton.setText( getString(R.string.bt02));
						} // if MODIFY vég
				// DELETE ---------------------------------------------------------------------------------------------------------------------------	
						if (mit2 == "DELETE"){
					    	// In DELETE mode the stored row is loaded and every input, the plus
					    	// and minus buttons and both spinners are disabled, so the dialog only
					    	// displays the row.
					    	productElemekSetModifynal(shopdet2);
					    	
					    	btPlus.setClickable(false);
					    	btPlus.setEnabled(false);
					    	proddarab.setClickable(false);
					    	proddarab.setEnabled(false);
					    	btMinus.setClickable(false);
					    	btMinus.setEnabled(false);
					        	
					    	// spinnerek tiltása
					    	productlist2.setClickable(false);  //This sets the Spinner to be inclickable.
					    	productlist2.setEnabled(false); // This disable any type of interaction  
					    	prodUnits.setClickable(false);  //This sets the Spinner to be inclickable.
					    	prodUnits.setEnabled(false); // This disable any type of interaction  
					    	// editek tiltása
					    	prodlastprice.setClickable(false);  //This sets the EditText to be inclickable.
					    	prodlastprice.setEnabled(false); // This disable any type of interaction  
					        // checkboxok tiltása
							prodimp.setClickable(false);  //This sets the CheckBox to be inclickable.
					    	prodimp.setEnabled(false); // This disable any type of interaction  
					        
							prodbuyed.setClickable(false);  //This sets the CheckBox to be inclickable.
							prodbuyed.setEnabled(false); // This disable any type of interaction  						
							blankButton.setText(getString(R.string.bt03));
						}  // end if                      
				// VÉGE----------------------------------------------------------------------------------------------------------------------------------	

// PRODDARAB TEXTWATEHER     ---------------------------------------------------------------------------------------------- 
				proddarab.addTextChangedListener(new TextWatcher() {
				    @Override
				    public void afterTextChanged(Editable s) {
				    	if (proddarab.getText().length() == 0){
				    		proddarab.setText("1.0");
				    	}
						varhatoArSzamol();
				    }
				    @Override
				    public void beforeTextChanged(CharSequence s, int start, int count, int after) {            }
				    @Override
				    public void onTextChanged(CharSequence s, int start, int before, int count) {            }
				});

// PRODLASTPRICE TEXTWATEHER     ---------------------------------------------------------------------------------------------- 
				prodlastprice.addTextChangedListener(new TextWatcher() {
				    @Override
				    public void afterTextChanged(Editable s) {
				    	// Same pattern as the quantity watcher: an emptied price becomes "0.0" and
				    	// the estimate is recomputed.
				    	if (prodlastprice.getText().length() == 0){
				    		prodlastprice.setText("0.0");
				    	}
						varhatoArSzamol();
				    }
				    @Override
				    public void beforeTextChanged(CharSequence s, int start, int count, int after) {            }
				    @Override
				    public void onTextChanged(CharSequence s, int start, int before, int count) {            }
				});

// PLUS ---------------------------------------------------------------------------------------------------	     
	btPlus.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			// The parsed value plus 1, written with Double.toString. For example, "2.5" becomes
			// "3.5". If the text does not parse, the field becomes "1.0".
			double darabbol = 1.0;
			double add = 1.0;
			try{
				darabbol = Double.parseDouble(proddarab.getText().toString()) + add;
			
			}
			catch(Exception e){
				Log.d(LOG_TAG, "****** LOG exception2: " + e.getMessage() );
			}
			proddarab.setText(Double.toString(darabbol));
		}});	 
	
// MINUS ---------------------------------------------------------------------------------------------------	     
	btMinus.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			// Subtracts 1 only when the value is above 1. Any result at or below 0.1 snaps back to
			// 1.0. For example, "3.0" becomes "2.0", "1.5" becomes "0.5", "0.5" stays "0.5", and
			// "0.05" becomes "1.0".
			double darabbol = 1.0;
			double add = 1.0;
			try{
				darabbol = Double.parseDouble(proddarab.getText().toString());
			}
			catch(Exception e){
				Log.d(LOG_TAG, "****** LOG exception3: " + e.getMessage() );
			}
			if (darabbol > 1) 
				darabbol = darabbol - add;
			
			if (darabbol <= .1 || darabbol == 0.0)  
				darabbol = 1.0;
			
			proddarab.setText(myFormatterDarab.format(darabbol));
		}});	 

// Az ok gomb ---------------------------------------------------------------------------------------------------	           				
       blankButton.setOnClickListener(new OnClickListener() {
				  public void onClick(View view) {
// ADD resolves the product id from the displayed name and the unit id from the selected unit's
// name. It computes the estimate as quantity times price (e.g. 2.0 × 150.0 = 300.0), inserts a new
// detail row for shoppingListId, then closes the dialog and refreshes.
if (mit2 == "ADD") {  //Ez a szöveges gomb lenyomásakor hívódik
	String mProdName = prodname.getText().toString();
	long mProdId = db.getProductIdbyName(mProdName);
	
	try{
		sprodLastPrice = Double.parseDouble(prodlastprice.getText().toString());
		sprodDarab =  Double.valueOf(proddarab.getText().toString());  
	}
	catch(NumberFormatException e){
		Log.d(LOG_TAG, "****** LOG exception4: " + e.getMessage() );
	}
	 
	sprodVarhatoAr = sprodDarab * sprodLastPrice;
		      
	Cursor unitCursor = (Cursor) prodUnits.getSelectedItem();
  	if (unitCursor != null) {
			selectedItem = unitCursor.getString(unitCursor.getColumnIndex("unit.unitdesc"));
		}

	int mProdUNID = Integer.parseInt (db.getUnitIdbyName(selectedItem) ); 			
	 	  						  
	db.insertShoppingListDetail(shoppingListId, sprodDarab, mProdUNID, mProdId,sprodLastPrice,sprodVarhatoAr ,   
			(prodbuyed.isChecked()? "YES" : "NO"), // bekostka
			(prodimp.isChecked()? "YES" : "NO"));
	
	// csak pozitív árat rögzít
	if ( sprodLastPrice> 0.0){
 	    db.updateProductLastPrice ( mProdId , sprodLastPrice );
 	   Toast.makeText(getApplicationContext(), getString(R.string.er013), Toast.LENGTH_SHORT).show();
	}
	
	mydialog.dismiss();
	shoppingListRefresh();                 
} // If ADD vége       
// MODIFY START ------------------------------------------------------------------------------------------------------------------------------------
if (mit2 == "MODIFY") {  //Ez a szöveges gomb lenyomásakor hívódik


	// MODIFY parses the same inputs as ADD. It then compares six values with the originals loaded
	// by productElemekSetModifynal, using exact equality for the doubles.
	String mProdName = prodname.getText().toString();
	
	Long mProdId = db.getProductIdbyName(mProdName);
	
	try{
		sprodDarab =  Double.valueOf(proddarab.getText().toString());  
		sprodLastPrice = Double.valueOf(prodlastprice.getText().toString());
		}
		catch(Exception e){
			Log.d(LOG_TAG, "****** LOG exception5: " + e.getMessage() );
		}
		sprodVarhatoAr = sprodDarab * sprodLastPrice;
		      
	
	     Cursor unitCursor = (Cursor) prodUnits.getSelectedItem();
	    	if (unitCursor != null) {
	 			selectedItem = unitCursor.getString(unitCursor.getColumnIndex("unit.unitdesc"));
	 			}

	int mProdUNID = Integer.parseInt (db.getUnitIdbyName(selectedItem) ); 
	
    boolean sameName = false, sameQuantity = false, sameImportant = false, sameUnit = false, sameBought = false;

    //Productnál Âll 
    sameName = eredetiTermekNev.equals(prodname.getText().toString());
    //darab
    sameQuantity = eredetiDarab == sprodDarab;

    //mennyiségi egység
    sameUnit = Integer.parseInt(eUni_id) == mProdUNID;
    //figyelmeztet
    sameImportant = eredetiProdImp.equals(prodimp.isChecked()? "YES" : "NO");
    //Bekostka
    sameBought = eredetiProdBuyed.equals(prodbuyed.isChecked()? "YES" : "NO");
    //utolsóAr 
    boolean sameLastPrice = eredetiLastPrice == sprodLastPrice;
    
    Log.d(LOG_TAG, "****** LOG y2: " );
    
	// When nothing changed, only a toast is shown and the dialog stays open. Otherwise the row is
	// updated, a positive price is copied to the product, and the dialog closes.
	if  (sameName && sameQuantity && sameUnit && sameImportant && sameBought && sameLastPrice) 
	{  
	    	Toast.makeText(getApplicationContext(), getString(R.string.er007), Toast.LENGTH_SHORT).show();
    } else {
   	  db.updateShoppingListDetail(shoppingListId, shopdet2, sprodDarab, mProdUNID, mProdId,sprodLastPrice, sprodVarhatoAr , 
   		                         (prodbuyed.isChecked() ? "YES" : "NO"),
   		   (prodimp.isChecked()? "YES" : "NO"));


   	  Toast.makeText(getApplicationContext(), getString(R.string.er002), Toast.LENGTH_SHORT).show();
   	 
		// csak pozitív árat rögzít
		if ( sprodLastPrice> 0.0){
	 	    db.updateProductLastPrice ( mProdId , sprodLastPrice );
	 	    Toast.makeText(getApplicationContext(), getString(R.string.er013), Toast.LENGTH_SHORT).show();
		}

   mydialog.dismiss();
   shoppingListRefresh();
	} // else vége   

}  // If MODIFY vége 
				 } // end onclick   

	       }); // end listener       
                 
			
		  
						  // Cancel closes the dialog without touching the database.
						  blankButton2.setOnClickListener(new OnClickListener() {
									  public void onClick(View view) {
										  mydialog.dismiss();													  
									  } // end onclick   

						 }); // end listener 
		                 
						//AND DELETE
       				   deleteButton.setOnClickListener(new OnClickListener() {
			                 public void onClick(View view) {
			                	 
			          				try{
			       				   db.deleteShoppingListDetail(shopdet2);
			       				  Toast.makeText(getApplicationContext(), getString(R.string.er003), Toast.LENGTH_SHORT).show();	
			        				   shoppingListRefresh();	
			         					}
			        				catch (Exception e) {
			        			    	  Toast.makeText(getApplicationContext(), getString(R.string.er006), Toast.LENGTH_SHORT).show();
			    			    	  }                    
			                	 mydialog.dismiss();
							  		 
			                 } // end onclick
						   }); // end listener 	   
						   
// listener productlist ------------------------------------------------------------------------------------------------ 
       productlist2.setOnItemSelectedListener(new OnItemSelectedListener() 
               { public void onItemSelected(AdapterView<?> arg0,
			                View arg1, int arg2, long arg3)
			       {
			    	   if ((mit2 == "DELETE") || (mit2 == "MODIFY")){
			    		   if (modifyElso ){
			    			   productElemekSetModifynal(shopdet2);
			    			   modifyElso = false;
			    		   }
			    		   else{
			    			   productElemekSet();
			    		   }
			    		   
			    	   }
			    	   else { 
			    		   productElemekSet();
			    		  }
			       } // onitemselected metódus vége                   									  
       public void onNothingSelected(AdapterView<?> arg0) {
    	   
    	   
       }             
		     
 	           });  // productlist2.setOnItemSelectedListener(New ..  
  
 	         mydialog.show();
                   
	} //Dialog select vége
	/**
	 * Resolves the list id from the spinner, requeries its details and swaps the adapter's cursor.
	 * The summary values are read from the first row's "sumdarab", "sumbuyed" and "costs" columns.
	 * For example, "5", "2" and "1234.5" show as the sz024 text with "5 / 2" and the sz025 text
	 * with "1,234.5" in an English locale. An empty result keeps costs "0", shown as ".0" because
	 * the pattern has no required integer digit.
	 */
	private void shoppingListRefresh(){
										selectedItem = "";
										 total = "0";
										 buyed = "0";
										 costs = "0";
										cursor_Spinnershop = (Cursor) spinnershop.getSelectedItem();
										if (cursor_Spinnershop != null)
											{ 
											selectedItem = cursor_Spinnershop.getString(cursor_Spinnershop.getColumnIndex("shophead.shopheaddesc"));
											shoppingListId = db.getShoppingListIdbyName(selectedItem)  ;
											}
									    // A detailspinner újraolvastatása
										try {											
											shoppingListId = db.getShoppingListIdbyName(selectedItem)  ;	
											curShopDetails = db.getShoppingListDetailByShopID ( shoppingListId );										
										} catch (Exception e) {
											Log.d(LOG_TAG, "****** LOG exception6: " + e.getMessage() );
										}
									   // If the query failed and the field was never set, only the
									   // bare labels are shown.
									   if (curShopDetails != null) {
									    	mAdapterShopDetail.changeCursorAndColumns( curShopDetails, columns_curShopDetail, to_curShopDetail);
									    	
									    	if (curShopDetails.moveToFirst()) {
									    		 total = curShopDetails.getString( curShopDetails.getColumnIndex("sumdarab"));    
									    		 buyed = curShopDetails.getString( curShopDetails.getColumnIndex("sumbuyed"));    
									    		 costs = curShopDetails.getString( curShopDetails.getColumnIndex("costs"));    
									      	}
  					    		sTotal.setText( getString(R.string.sz024) + " " + total  +  " / "+ buyed);  //znamy az osszeget
 					    		sCosts.setText(getString(R.string.sz025) + " " + myFormatterCosts.format(Double.parseDouble(costs)) );
									    } else {
										sTotal.setText(getString(R.string.sz024) );
					    		sCosts.setText(getString(R.string.sz025) );
									    }
									    

	}
	/**
	 * sprodDarab starts at 1.0. If the quantity fails to parse, the price is not parsed either and
	 * keeps its previous value. For example, "3" and "2.5" give 7.5, shown as "7.5".
	 */
	private void varhatoArSzamol(){	
		sprodDarab  = 1.0;
		// A begépelt dolgok beolvasása
		try{
			sprodDarab = Double.valueOf( proddarab.getText().toString());
			sprodLastPrice = Double.valueOf( prodlastprice.getText().toString());
			}// end try   
			catch(Exception e){
				}
		sprodVarhatoAr = sprodDarab * sprodLastPrice;
		
		
		prodvarhatoar.setText( myFormatterDarab.format( sprodVarhatoAr ));
	}
	
	
	/**
	 * Loads the product selected in productlist2 by name and then by id. It reads columns by
	 * position from getProduct3: 1 is the name, 5 the last price, 6 the unit id and 9 the cheapest
	 * shop, so that query's column order must not change. It then points the unit spinner at that
	 * unit and recomputes the estimate from the current quantity text.
	 */
	private void productElemekSet(){	
		    	// terméklista detailjainak bekérése
    	Cursor productCursor = (Cursor) productlist2.getSelectedItem();
    	if (productCursor != null) {
			selectedItem = productCursor.getString(productCursor.getColumnIndex("product.proddesc"));
			}


		product_id = db.getProductIdbyName(selectedItem);
    	cursor_Products = db.getProduct3(product_id);
    	
	// Meg kell próbállni visszaolvasni a kiválasztott record adatait a változókba
    if (cursor_Products.moveToFirst()) {  
    	sprodName = cursor_Products.getString(1);
    	eUni_id =  cursor_Products.getString(6);  
    	sprodLastPrice= Double.valueOf(cursor_Products.getString(5));
    	cheapestShop.setText(cursor_Products.getString(9));
    }	
    cursor_Products.close();
/// ------- A unitspinner beállítása arra amit a termék twicc-ébe használt
	for (int i = 0; i < unitAdapter.getCount(); i++) {
	    Cursor  cursor = (Cursor)prodUnits.getItemAtPosition(i);//returns the item at position in your data source.
	    if (cursor.getLong(cursor.getColumnIndex("_id")) 
	            ==  Integer.parseInt(eUni_id)) 
	            {
	    		prodUnits.setSelection(i);
	       }
	}
		
		
// Kiírogatás a képernyőre-------------------------------------------------------
    prodname.setText(sprodName);;
    // Once the watchers are attached, this setText also fires the price watcher, which computes
    // the same estimate as the lines below.
    prodlastprice.setText( myFormatterDarab.format( sprodLastPrice));
    
    sprodDarab = Double.valueOf( proddarab.getText().toString());
    
    sprodVarhatoAr = sprodDarab * sprodLastPrice;
    prodvarhatoar.setText( myFormatterDarab.format( sprodVarhatoAr ));
            
	}

	/**
	 * Reads the stored detail row by position: 1 is the unit id, 3 the product id, 4 the name, 8
	 * the quantity, 9 the last price, 10 the estimate, 11 the bought flag, 12 the important flag
	 * and 13 the cheapest shop. It keeps these as the eredeti* originals and shows them, then
	 * moves both spinners to the matching product and unit.
	 */
	private void productElemekSetModifynal(Long shopdet2){
 	    curShopDetails = db.getShoppingListDetail2(shopdet2);
 	    
	    if (curShopDetails.moveToFirst()) {
	    	eredetiTermekID = curShopDetails.getString(3);
	    	eredetiTermekNev = curShopDetails.getString(4);
	    	try{
		    	// If either number fails to parse, the earlier eredeti* values are kept for
		    	// comparison.
		    	eredetiDarab = Double.parseDouble( curShopDetails.getString(8));  
		    	eredetiLastPrice = Double.parseDouble( curShopDetails.getString(9));
		    	}
		    	catch(Exception e){
		    		
		    	}
	    	eredetiProdBuyed = curShopDetails.getString(11);
	    	eredetiProdImp = curShopDetails.getString(12);
		    eUni_id = curShopDetails.getString(1);
		 
		    prodname.setText(eredetiTermekNev);
		    prodlastprice.setText( curShopDetails.getString(9));
		    // Written through Double.toString, so a stored 2 shows as "2.0".
		    proddarab.setText( Double.toString(eredetiDarab)  );
		    prodvarhatoar.setText( curShopDetails.getString(10)  );
		    cheapestShop.setText( curShopDetails.getString(13) );
		    
		    if(eredetiProdBuyed.equals("YES")) {
			    prodbuyed.setChecked(true); 
			    
		    } else {
		    	prodbuyed.setChecked(false); 
		    } 
		    
		    if(eredetiProdImp.equals("YES")) {
			    prodimp.setChecked(true); 
		    } else {
			    prodimp.setChecked(false); 
		    }
	   }
	    // Only the spinner cursors remain open after this point.
	    curShopDetails.close();

	// A term'kspinner beällítása arra az értékre amit a termék twicc-ébe használt
	for (int i = 0; i < cursor_Products.getCount(); i++) {
	    Cursor  cursor = (Cursor)productlist2.getItemAtPosition(i);//returns the item at position in your data source.
	    if (cursor.getLong(cursor.getColumnIndex("_id")) 
	            ==  Integer.parseInt(eredetiTermekID)) 
	            {
	    	productlist2.setSelection(i);
	       }
	    
	    }

// A unitspinner beállítása arra amit a termék twicc-ébe használt
	for (int i = 0; i < unitAdapter.getCount(); i++) {
	    Cursor  cursor = (Cursor)prodUnits.getItemAtPosition(i);//returns the item at position in your data source.
	    if (cursor.getLong(cursor.getColumnIndex("_id")) 
	            ==  Integer.parseInt(eUni_id)) 
	            {
	            prodUnits.setSelection(i);
	       }
	}
	
	      // Remembers the unit spinner position chosen for the stored row.
	      eUniPos = prodUnits.getSelectedItemPosition(); //az eredeti unit spinner pozició megjegyzése

		prodUnits.setPromptId(R.string.dialog05);		

// Kiírogatás a képernyőre-------------------------------------------------------
		  prodlastprice.setText( myFormatterDarab.format( sprodLastPrice));
		  
// Kiírogatás a képernyőre Modifynál
		    sprodDarab = Double.valueOf( proddarab.getText().toString());
		    
		    sprodVarhatoAr = sprodDarab * sprodLastPrice;
		    prodvarhatoar.setText( myFormatterDarab.format( sprodVarhatoAr ));
	  }

	/**
	 * Asks for confirmation before calling ShoppingListDetailBuyedReset for the list. "yes" is
	 * wired to the negative button slot and "no" to the positive one. After success it refreshes
	 * and shows er031; any exception shows er030 instead.
	 */
	void kerdesUrit(final Long shoppingListId) {	
	    //Dialog and function
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setIcon(android.R.drawable.ic_dialog_alert);
	    builder.setTitle(R.string.dialog12);
	    builder.setMessage(R.string.dialog13);
	    builder.setCancelable(true);

 builder.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
   public void onClick(DialogInterface dialog, int id) {
			final Long shopId = shoppingListId;
								    	try{	   
											db.ShoppingListDetailBuyedReset (shopId);
											shoppingListRefresh();	
											  Toast.makeText(getApplicationContext(), getString(R.string.er031), Toast.LENGTH_SHORT).show();	
									    	}
									    catch (Exception e) {
									  	  Toast.makeText(getApplicationContext(), getString(R.string.er030), Toast.LENGTH_SHORT).show();
									  	
									    	}
					          }			
   });

 builder.setPositiveButton(R.string.no,	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

    builder.create().show();

	  }
	
	/**
	 * Same confirmation flow as kerdesUrit, but calls ShoppingListDetailBuyedTele and shows er032
	 * on success.
	 */
	void kerdesTele(final Long shoppingListId) {	
	    //Dialog and function
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setIcon(android.R.drawable.ic_dialog_alert);
	    builder.setTitle(R.string.dialog12);
	    builder.setMessage(R.string.dialog14);
	    builder.setCancelable(true);

   builder.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
   public void onClick(DialogInterface dialog, int id) {
			final Long shopId = shoppingListId;
						    	try{	   
						    		db.ShoppingListDetailBuyedTele (shopId);
											shoppingListRefresh();	
											  Toast.makeText(getApplicationContext(), getString(R.string.er032), Toast.LENGTH_SHORT).show();	
									    	}
									    catch (Exception e) {
									  	  Toast.makeText(getApplicationContext(), getString(R.string.er030), Toast.LENGTH_SHORT).show();
									  	
									    	}
					          }			
   });

		builder.setPositiveButton(R.string.no,	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

    builder.create().show();

	  }
	/**
	 * Same confirmation flow, but calls ShoppingListDetailDelete for the whole list and shows
	 * er033 on success.
	 */
	void kerdesTorol(final Long shoppingListId) {	
	    //Dialog and function
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setIcon(android.R.drawable.ic_dialog_alert);
	    builder.setTitle(R.string.dialog12);
	    builder.setMessage(R.string.dialog15);
	    builder.setCancelable(true);

  builder.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
  public void onClick(DialogInterface dialog, int id) {
			final Long shopId = shoppingListId;
						    	try{	   
						    		db.ShoppingListDetailDelete (shopId);
											shoppingListRefresh();	
											  Toast.makeText(getApplicationContext(), getString(R.string.er033), Toast.LENGTH_SHORT).show();	
									    	}
									    catch (Exception e) {
									  	  Toast.makeText(getApplicationContext(), getString(R.string.er030), Toast.LENGTH_SHORT).show();
									  	
									    	}
					          }			
  });

		builder.setPositiveButton(R.string.no,	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

    builder.create().show();

	  }
	/**
	 * Shows the lite-version notice in a custom dialog. btEgy and btKetto are hidden, so btHarom,
	 * which only closes the dialog, is the single visible button. The notice text is rendered from
	 * an HTML string resource.
	 */
	protected void liteversion(){		
		  Dialog dialogSuppInfo = new Dialog(this);
		  dialogSuppInfo.getWindow();
		  dialogSuppInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialogSuppInfo.setContentView(R.layout.custom_dialog_product);
				 
				 Button blankButton = (Button) dialogSuppInfo.findViewById(R.id.btEgy);
				 Button blankButton2 = (Button) dialogSuppInfo.findViewById(R.id.btKetto);
				 
				 	blankButton.setVisibility(View.GONE);
				 	blankButton2.setVisibility(View.GONE);
				 
			 Button blankButton3 = (Button) dialogSuppInfo.findViewById(R.id.btHarom);
		 
				 blankButton.setText(getString(R.string.bt16));
			 blankButton3.setText(getString(R.string.bt13a));
				 
		 TextView suppSzoveg = (TextView) dialogSuppInfo.findViewById(R.id.tvSzoveg);
		    TextView suppHeader = (TextView) dialogSuppInfo.findViewById(R.id.tvHeader);
		    suppHeader.setText("");
		    suppSzoveg.setText(Html.fromHtml(getString(R.string.liteversion)));		
						 

					 blankButton3.setOnClickListener(new OnClickListener() {
							  public void onClick(View view) {
								  dialogSuppInfo.dismiss();
							  } // end onclick   
					 }); // end listener 


		    dialogSuppInfo.show();
		 


}
	/**
	 * Runs after onCreate and whenever the activity returns to the front, for example back from
	 * ShoppingActivity. It first requeries with the stored shoppingListId, then
	 * shoppingListRefresh requeries again from the spinner's current name.
	 */
	@Override
	public void onResume() {
		curShopDetails = db.getShoppingListDetailByShopID ( shoppingListId  );	
		mAdapterShopDetail.changeCursorAndColumns(curShopDetails, columns_curShopDetail, to_curShopDetail);
		
		shoppingListRefresh();	

		super.onResume();
		// Ads start
		if (adView != null) {
			adView.resume();
		}
		// Ads end

	}
	
	
	/**
	 * Pauses ad activity before the base class pauses.
	 */
	@Override
	public void onPause() {
		// Ads start
		if (adView != null) {
			adView.pause();
		}
		// Ads end
		
		super.onPause();
	}		
	
	
	/**
	 * Fails fast with IllegalStateException on a null cursor instead of passing null to the base
	 * class.
	 */
	@Override
	public void startManagingCursor(Cursor c) {
	    if (c == null) {
	        throw new IllegalStateException(
	            "cannot manage cursor: cursor == null");
	    }

	    super.startManagingCursor( c);
	}	
	
	/**
	 * Tries the store app's details URI first and falls back to the web store page. If neither can
	 * be opened, it shows er024.
	 */
	public void btnbuyAppOnClick(){
	  Intent intent = new Intent(Intent.ACTION_VIEW);
	  intent.setData(Uri.parse("market://details?id=com.evdevo.easyandroidshopping"));
	if (!MyStartActivity(intent)) {
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evdevo.easyandroidshopping"));
	if (!MyStartActivity(intent)) { 
		// failed to start a "market activity", both for "market://" and for "https://play.google.com"
		Toast.makeText(this, getString(R.string.er024),  Toast.LENGTH_SHORT).show();
		}
	 }
	}
	    /**
	     * Turns ActivityNotFoundException into false, so the caller can try the next URI without a
	     * try block.
	     */
	    private boolean MyStartActivity(Intent aIntent) {
		try
		{
			startActivity(aIntent);
			return true;
		}
		catch (ActivityNotFoundException e)
		{
			return false;
		}
	}
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
           // A row tap opens the row's context menu and then the MODIFY dialog. id is the row's
           // _id from the cursor, passed as the detail id together with the last resolved
           // shoppingListId.
           l.showContextMenuForChild(v);
      		  recId = id;
           dialogShopListDetail("MODIFY", getString(R.string.cmenu14), shoppingListId, recId);
    }
    @Override
    public void onDestroy() {
		// Ads start
		if (adView != null) {
			// The ad view is destroyed and db is closed before super.onDestroy(), after which no
			// query may run.
			adView.destroy();
		}
		// Ads end
		db.close();
        super.onDestroy();
    }
}
