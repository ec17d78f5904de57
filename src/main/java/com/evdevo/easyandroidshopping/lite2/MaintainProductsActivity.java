/*
 * Lists stored products in a cursor-backed list and lets the user add, edit or delete them, or put
 * one on a shopping list, through dialogs opened from the list's context menu. Two text filters
 * (category and name) and a sort toggle each replace the cursor in the one list adapter, and
 * clearing one filter fires the other's watcher. The database adapter is opened in onCreate and
 * closed in onDestroy. onContextItemSelected stores the chosen row id in menuPosition, which the
 * save and delete handlers read later. The dialogs write to the database and then requery
 * cursorProduct so the list refreshes.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;

public class MaintainProductsActivity extends ListActivity 
{
	/**
	 * Cursor currently shown by the list. The filters and the sort toggle reassign it, and the
	 * dialogs requery it after each insert, update or delete so the visible rows reflect the
	 * change.
	 */
	Cursor cursorProduct;
	/**
	 * Built with this activity as context when the field is initialised. It must be opened in
	 * onCreate before any query, and it is closed in onDestroy.
	 */
	DBAdapter db = new DBAdapter(this);	
	
	private AdView adView;
	private AdRequest adRequest;
	

	/**
	 * Row id of the product picked from the context menu, taken from the adapter's getItemId. The
	 * modify and delete handlers use this id, not the id passed to dialogProduct. It stays null
	 * until a context item is chosen.
	 */
	Long menuPosition;
	EditText filterCat,filterName;
	ToggleButton btOrder;
	TextView header;
	
	//Szukséges változók a módosítás funkciók
	String eProdDesc = null;
	/**
	 * Values loaded from the product row when dialogProduct opens in MODIFY or DELETE mode. The
	 * MODIFY save compares the edited fields against them to detect "nothing changed". eCatPos and
	 * eUniPos are the spinner positions after preselection. dialogQuick also reuses eUni_id.
	 */
	String eCat=null;
	int eCatPos = 0;
	Double eLastPrice=0.00;
	String eUni_id=null;
	int eUniPos=0;
	String eNotes=null;
	
	/**
	 * State of the quick shopping-list dialog: the product name, the "YES"/"NO" importance flag,
	 * the quantity, the product's last price, and the expected price (quantity × last price).
	 */
	String sprodName=null,sprodImp="NO";
	Double sprodDarab=1.0,sprodLastPrice=0.0,sprodVarhatoAr=0.0;
	
	//log tag
    static final String LOG_TAG = "debugger";
    
    
	//Árak formázása egy tizedesjegyre, pont elválasztóval
	DecimalFormatSymbols custom = new DecimalFormatSymbols ();
	/**
	 * The pattern keeps one decimal place with a leading zero. With the default half-even
	 * rounding, 7.25 formats as "7.2". onCreate forces '.' as the separator, so the output can be
	 * parsed back with Double.valueOf in any locale.
	 */
	DecimalFormat myFormatter = new DecimalFormat ("#0.0");
	
	//Dialog variables
	Dialog mydialog;
    
    //Listasor oszlopai és nézetei
    String[] columns= new String[] { "proddesc", "prodlastprice", "catdesc", "unitdesc", "legolcsobbuzlet", "legolcsobbar", "prodnotes" };
    /**
     * View ids, matched by index to the column names above: the two arrays must keep the same
     * length and order, and every cursor handed to the list adapter must contain those columns.
     */
    int[] to = new int[] { R.id.proddesc, R.id.prodlastprice,R.id.prodcatid,R.id.proddefunitid,R.id.prodcheapesplace,R.id.prodlegolcsobb,R.id.prodnotes };
      	
    
    
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.products_listview);

		
		

		/*####################################################################################
		 * AdMob START
		 *####################################################################################*/
		adView = findViewById(R.id.adView);
		// The pro build hides the banner and never loads an ad. Otherwise the request
		// configuration is set before the ad request is built and loaded.
		if (MainActivity.APP_PRO_VERSION) 
			adView.setVisibility(View.GONE);
		else
		{
			adView.setVisibility(View.VISIBLE);
			// When test ads are enabled, the configuration registers a test device list. Otherwise
			// an empty configuration is used.
			if (MainActivity.APP_TESZT_REKLAM)
			{
				MobileAds.setRequestConfiguration(
					    new RequestConfiguration.Builder()
					    .setTestDeviceIds(Arrays.asList("TEST_DEVICE_ID_PLACEHOLDER")).build());
				adRequest = new AdRequest.Builder().build();
			}
        	else
        	{
				MobileAds.setRequestConfiguration(
					    new RequestConfiguration.Builder().build());
				adRequest = new AdRequest.Builder().build();
        	}
        	adView.loadAd(adRequest);	
		}
		/*####################################################################################
		 * AdMob END
		 *####################################################################################*/		

		
		//Tizedes elválasztó: pont
		custom.setDecimalSeparator('.');		
		// This must run before anything is formatted. All formatting happens in the dialogs, which
		// can only open after onCreate.
		myFormatter.setDecimalFormatSymbols(custom);		

		// ListActivity shows the view with android.R.id.empty when the list has no rows. Here that
		// view is a button that opens the ADD dialog.
		Button emptyButton = (Button) findViewById(android.R.id.empty);
		ImageButton btAdd = (ImageButton) findViewById(R.id.btadd);
		ImageButton btClearfilter = (ImageButton) findViewById(R.id.btclearfilter);
		filterCat = (EditText) findViewById(R.id.filtercat);
		filterName = (EditText) findViewById(R.id.filtername);
		
    	//Megnyitjuk az adatbázit
    	db.open();
        
        	
        //Rendezés név vagy kategória szerint
        btOrder = (ToggleButton) findViewById(R.id.btorder);
        header = (TextView) findViewById(R.id.header);
		// The header shows the product count in parentheses. The ADD save and both delete paths
		// refresh it.
		header.setText(getString(R.string.sz010) + " ("+db.getCountProducts()+")");

        // The toggle's initial state picks the sort: checked sorts by product name, unchecked by
        // category.
        if (btOrder.isChecked())
        	cursorProduct = db.getAllProductByProdName();
        else
        	cursorProduct = db.getAllProductByCategory();
		
  		startManagingCursor(cursorProduct);		
        SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.products_row, cursorProduct,columns, to);



        ListView lvProducts = getListView();

        setListAdapter(mAdapter);
        
		//Regisztráljuk a listaelemre a conetxt menüt
		registerForContextMenu(lvProducts);	
		
		// With at least one character typed, this clears the name filter first. Because that fires
		// the name watcher's empty branch and reloads the full list, the filtered query here must
		// come after it.
		filterCat.addTextChangedListener(new TextWatcher()
		{
		    public void afterTextChanged(Editable s) 
		    {
		    	//Ha legalább 1 karaktert írnak be a filterbe a termékekre
		    	if (filterCat.getText().length()>=1)
		    	{
		    		filterName.setText("");
					cursorProduct = db.getAllProductByCategoryFiltered(filterCat.getText().toString());
					// A non-empty result is swapped into the adapter. changeCursorAndColumns
					// closes the cursor the adapter held before.
					if (cursorProduct.getCount() != 0) 
					{ 
						filterCat.setError(null);
						cursorProduct.requery();
						mAdapter.changeCursorAndColumns(cursorProduct, columns, to);
					}
					else
					{
						// An empty result is closed and discarded. The field is pointed back at
						// the adapter's current cursor so later requery calls hit the list on
						// screen. The field then shows an error and shakes.
						cursorProduct.close();
						cursorProduct = mAdapter.getCursor();
						filterCat.setError( getString(R.string.er010) + " " ); 
						Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
						filterCat.startAnimation(shake);
					}	
		    	}
		    	else
		    	{
					//Ha nincs szöveg a filterben akkor az összeset be kell tölteni
		        	filterCat.setError(null);
		        	
		    		// An emptied filter reloads every product in the order the toggle currently
		    		// selects.
		    		if (btOrder.isChecked())
		    		{
		        		cursorProduct = db.getAllProductByProdName();
		        		mAdapter.changeCursorAndColumns(cursorProduct, columns, to);
		    		}
		    		else
		    		{
		    			cursorProduct = db.getAllProductByCategory();
		    			mAdapter.changeCursorAndColumns(cursorProduct, columns, to);
		    		}
		    	}
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    public void onTextChanged(CharSequence s, int start, int before, int count) {}
		}); 		
		
		
		// Mirror of the category watcher: a non-empty name filter clears the category filter, and
		// an empty one reloads the full list.
		filterName.addTextChangedListener(new TextWatcher()
		{
		    public void afterTextChanged(Editable s) 
		    {
		    	//Ha legalább 1 karaktert írnak be a filterbe a termékekre
		    	if (filterName.getText().length()>=1)
		    	{
		    		filterCat.setText("");
					cursorProduct = db.getAllProductByNameFiltered(filterName.getText().toString());
					if (cursorProduct.getCount() != 0) 
					{ 
						filterName.setError(null);
						cursorProduct.requery();
						mAdapter.changeCursorAndColumns(cursorProduct, columns, to);					
					}
					else
					{
						cursorProduct.close();
						cursorProduct = mAdapter.getCursor();
						filterName.setError( getString(R.string.er010) + " " ); 
						Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
						filterName.startAnimation(shake);
					}	
		    	}
		    	else
		    	{
					//Ha nincs szöveg a filterben akkor az összeset be kell tölteni
		        	filterName.setError(null);
		        	
		    		if (btOrder.isChecked())
		    		{
		        		cursorProduct = db.getAllProductByProdName();
		        		mAdapter.changeCursorAndColumns(cursorProduct, columns, to);
		    		}
		    		else
		    		{
		    			cursorProduct = db.getAllProductByCategory();
		    			mAdapter.changeCursorAndColumns(cursorProduct, columns, to);
		    		}
		    	}
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		    public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});	
		
		
		
		// The empty-list button and the add button both open the ADD dialog. The id 0L is ignored
		// in that mode.
		emptyButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v)
		    {
				dialogProduct("ADD", getString(R.string.cmenu10), 0L);
		    }});		
		
		// Clearing both filters fires their watchers, which reload the full list. The query below
		// then replaces it in the newly chosen order.
		btOrder.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v)
		    {
		    	filterCat.setText("");
		    	filterName.setText("");		    	
				if (btOrder.isChecked())
				{
			   		cursorProduct = db.getAllProductByProdName();
				    cursorProduct.requery();
					mAdapter.changeCursorAndColumns(cursorProduct, columns, to);
					
				}
				else
				{
					cursorProduct = db.getAllProductByCategory();
				    cursorProduct.requery();
					mAdapter.changeCursorAndColumns(cursorProduct, columns, to);
				}
		    }});	
		
		
		btAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogProduct("ADD", getString(R.string.cmenu10), 0L);
			}
		});	
		
		// Clearing the fields is enough here: each watcher's empty branch reloads the unfiltered
		// list.
		btClearfilter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				filterCat.setText("");
				filterName.setText("");
			}
		});			
		
		
		// Keeps the soft keyboard hidden when the screen opens, even though the filter fields can
		// take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}	
	
	
	/**
	 * Builds one full-screen dialog for three modes. Callers in this class pass the literal
	 * constants "ADD", "MODIFY" and "DELETE", which the mode checks compare by reference.
	 * product_id is used only to load the row. Saving and deleting use menuPosition instead, which
	 * matches it when the dialog is opened from the context menu.
	 */
	public void dialogProduct(final String mode, String Title, final long product_id) 
	{
		// Stored in the field so the button handlers can dismiss it. Each call replaces the
		// previous reference.
		mydialog = new Dialog(this);
	   	mydialog.getWindow();
	   	// The no-title feature has to be requested before setContentView, or the request throws.
	   	mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mydialog.setContentView(R.layout.maintainproducts);
		mydialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		final EditText prodname = (EditText) mydialog.findViewById(R.id.prodname);
		final Spinner prodcat = (Spinner) mydialog.findViewById(R.id.prodcat);
		final Spinner produnit = (Spinner) mydialog.findViewById(R.id.produnit);
		final EditText prodlastprice = (EditText) mydialog.findViewById(R.id.prodlastprice);
		final EditText prodnotes = (EditText) mydialog.findViewById(R.id.prodnotes);
		ImageButton btPlus =  (ImageButton) mydialog.findViewById(R.id.btplus);
		ImageButton btMinus =  (ImageButton) mydialog.findViewById(R.id.btminus);
		
		TextView dialogheader =  (TextView) mydialog.findViewById(R.id.dialogheader);
		dialogheader.setText(Title);
		Button	ok =  (Button) mydialog.findViewById(R.id.ok);
		Button	delete =  (Button) mydialog.findViewById(R.id.delete);


		// ADD hides the delete button, fills both spinners from every category and unit with the
		// first row selected, and prefills the name with whatever the name filter holds.
		if (mode=="ADD") 
		{
			delete.setVisibility(View.GONE);
			
			Cursor cursor1 = db.getAllCategory();
			startManagingCursor(cursor1);

			String[] from1 = new String[] {"category.catdesc" };
			int[] to1 = new int[] { android.R.id.text1};

			SimpleCursorAdapter CatAdapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cursor1, from1, to1);
			CatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			prodcat.setAdapter(CatAdapter);

			prodcat.setSelection(0);	
			prodcat.setPromptId(R.string.dialog04);
			
			Cursor cursor2 = db.getAllUnit();
			startManagingCursor(cursor2);

			String[] from2 = new String[] {"unit.unitdesc" };
			int[] to2 = new int[] { android.R.id.text1};

			SimpleCursorAdapter UnitAdapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cursor2, from2, to2);
			UnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			produnit.setAdapter(UnitAdapter);

			produnit.setSelection(0);	
			produnit.setPromptId(R.string.dialog05);
			prodname.setText(filterName.getText());
			
		}
		
		// DELETE shows the product read-only: every input is disabled and OK is hidden, leaving
		// the delete and cancel buttons.
		if (mode=="DELETE") 
		{
			ok.setVisibility(View.GONE);
			prodname.setClickable(false);
			prodname.setEnabled(false);
			
			prodcat.setClickable(false);
			prodcat.setEnabled(false);
			
			prodlastprice.setClickable(false);
			prodlastprice.setEnabled(false);

			produnit.setClickable(false);
			produnit.setEnabled(false);
						
			prodnotes.setClickable(false);
			prodnotes.setEnabled(false);
			
			
			// Columns read from the product row: 1 description, 3 category id, 4 last price, 5
			// unit id, 6 notes. If no row is found, the e fields keep the values from the previous
			// dialog.
			Cursor cursor = db.getProduct2(product_id);
			if (cursor.moveToFirst()) 
			{
				eProdDesc = cursor.getString(1);
				eCat = cursor.getString(3);
				eLastPrice = Double.valueOf(cursor.getString(4));
				eUni_id = cursor.getString(5);
				eNotes = cursor.getString(6);
			}
			if (cursor != null && !cursor.isClosed()) { 
				cursor.close();
			} 			
			
			prodname.setText(eProdDesc);
			prodlastprice.setText(Double.toString(eLastPrice));
			prodnotes.setText(eNotes);
			
			Cursor cursor1 = db.getAllCategory();
			startManagingCursor(cursor1);

			String[] from1 = new String[] {"category.catdesc" };
			int[] to1 = new int[] { android.R.id.text1};

			SimpleCursorAdapter CatAdapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cursor1, from1, to1);
			CatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			prodcat.setAdapter(CatAdapter);

			long curID;
			// Scans every category row and selects the one whose _id equals the stored category
			// id. If several match, the last one wins. With no match the spinner stays on its
			// first row.
			for (int i = 0 ;i < CatAdapter.getCount() ;i++)			
			{
		   		Cursor mycursor = (Cursor) prodcat.getItemAtPosition(i);
		   		curID = mycursor.getLong(mycursor.getColumnIndex("_id"));
		   		// eCat is parsed as an int and widened to long for the comparison with the
		   		// cursor's _id.
		   		if (curID == Integer.parseInt(eCat))
				    prodcat.setSelection(i);
			}				
						
			
			Cursor cursor2 = db.getAllUnit();
			startManagingCursor(cursor2);

			String[] from2 = new String[] {"unit.unitdesc" };
			int[] to2 = new int[] { android.R.id.text1};

			SimpleCursorAdapter UnitAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cursor2, from2, to2);
			UnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			produnit.setAdapter(UnitAdapter);
			
		
			long curUniID;
			for (int i = 0 ;i < UnitAdapter.getCount() ;i++)			
			{
		   		Cursor mycursor = (Cursor) produnit.getItemAtPosition(i);
		   		curUniID = mycursor.getLong(mycursor.getColumnIndex("_id"));
		   		if (curUniID == Integer.parseInt(eUni_id))
		   			produnit.setSelection(i);	
			}	
		}	
			
		// MODIFY loads the same fields as DELETE but leaves the inputs editable.
		if (mode=="MODIFY") 
		{    
			
			Cursor cursor = db.getProduct2(product_id);
			if (cursor.moveToFirst()) 
			{
				eProdDesc = cursor.getString(1);
				eCat = cursor.getString(3);
				eLastPrice = Double.parseDouble(cursor.getString(4));
				eUni_id = cursor.getString(5);
				eNotes = cursor.getString(6);
			}
			if (cursor != null && !cursor.isClosed()) { 
				cursor.close();
			} 	

			prodname.setText(eProdDesc);
			prodlastprice.setText(Double.toString(eLastPrice));
			prodnotes.setText(eNotes);
			
			Cursor cursor1 = db.getAllCategory();
			startManagingCursor(cursor1);

			String[] from1 = new String[] {"category.catdesc" };
			int[] to1 = new int[] { android.R.id.text1};

			SimpleCursorAdapter CatAdapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cursor1, from1, to1);
			CatAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			prodcat.setAdapter(CatAdapter);

			long curID;
			for (int i = 0 ;i < CatAdapter.getCount() ;i++)			
			{
		   		Cursor mycursor = (Cursor) prodcat.getItemAtPosition(i);
		   		curID = mycursor.getLong(mycursor.getColumnIndex("_id"));
		   		if (curID == Integer.parseInt(eCat))
				    prodcat.setSelection(i);
			}				
			
			// The position is captured after preselection, so the save handler can tell whether
			// the user picked another category.
			eCatPos = prodcat.getSelectedItemPosition();
			prodcat.setPromptId(R.string.dialog04);
			
			
			Cursor cursor2 = db.getAllUnit();
			startManagingCursor(cursor2);

			String[] from2 = new String[] {"unit.unitdesc" };
			int[] to2 = new int[] { android.R.id.text1};

			SimpleCursorAdapter UnitAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cursor2, from2, to2);
			UnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			produnit.setAdapter(UnitAdapter);
			
		
			long curUniID;
			for (int i = 0 ;i < UnitAdapter.getCount() ;i++)			
			{
		   		Cursor mycursor = (Cursor) produnit.getItemAtPosition(i);
		   		curUniID = mycursor.getLong(mycursor.getColumnIndex("_id"));
		   		if (curUniID == Integer.parseInt(eUni_id))
		   			produnit.setSelection(i);	
			}
			
			// The same capture for the unit spinner, used by the MODIFY change check.
			eUniPos = produnit.getSelectedItemPosition();
			produnit.setPromptId(R.string.dialog05);
			
		}		
		
		
		// Names shorter than 2 characters only show a toast and keep the dialog open. Otherwise
		// the handler branches on mode.
		ok.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				if (prodname.getText().toString().length()<2)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.er008), Toast.LENGTH_SHORT).show();
				}
				else
				{				
					if (mode=="ADD" && prodname.getText().toString().length()>1) 
					{
						String proddesc = prodname.getText().toString();
						// The spinner's selected item is its adapter cursor positioned on that
						// row. The description is read from it and mapped back to an id with
						// getCategoryIdbyName, and that id is parsed as an int for the insert.
						Cursor myCat = (Cursor) prodcat.getSelectedItem();
						String mySpinnerDate = "";
						if (myCat != null )
							mySpinnerDate = myCat.getString(myCat.getColumnIndex("category.catdesc"));			
						String catid = db.getCategoryIdbyName(mySpinnerDate);
						// If the price is empty or unparsable, 0.0 is kept. Otherwise it is
						// rounded to one decimal by formatting and reparsing: "3.46" becomes
						// "3.5", then 3.5.
						Double prodlastpricex = 0.0;
						
						//Az ár egy tizedesjegyre kerekítve
						try 
						{
							prodlastpricex = Double.parseDouble(prodlastprice.getText().toString());
							prodlastpricex = Double.valueOf(myFormatter.format(prodlastpricex));
							
						} catch (Exception e) {}		
						
						Cursor myUni = (Cursor) produnit.getSelectedItem();
						
						mySpinnerDate = "";
						if (myUni != null )
							mySpinnerDate = myUni.getString(myUni.getColumnIndex("unit.unitdesc"));
						
						String produnitid = db.getUnitIdbyName(mySpinnerDate);
						String notes = prodnotes.getText().toString();
						
						db.insertProduct(proddesc, Integer.parseInt(catid), prodlastpricex, Integer.parseInt(produnitid), notes);
						// Requerying refreshes the list. Putting the new name into the name filter
						// then fires its watcher, which clears the category filter and narrows the
						// list to matching products.
						cursorProduct.requery();		
						header.setText(getString(R.string.sz010) + " ("+db.getCountProducts()+")");
						Toast.makeText(getApplicationContext(), getString(R.string.er001), Toast.LENGTH_SHORT).show(); 
						
						if (myCat != null && !myCat.isClosed()) { 
							myCat.close();
						}
						filterName.setText(proddesc);
						mydialog.dismiss();
					}
					
					
					if (mode=="MODIFY") 
					{
						// "Unchanged" means the name, price text, notes and both spinner positions
						// all equal the loaded values. The price is compared as text against
						// Double.toString, so typing "2.50" over a loaded 2.5 counts as a change.
						// An unchanged form gives a toast and keeps the dialog open.
						boolean lbprodname = eProdDesc.equals(prodname.getText().toString());
						boolean lbprodlastprice = Double.toString(eLastPrice).equals(prodlastprice.getText().toString());
						boolean lbprodnotesprice = eNotes.equals(prodnotes.getText().toString()); 
						boolean lbunit = eUniPos == produnit.getSelectedItemPosition();
						boolean lbcat = eCatPos == prodcat.getSelectedItemPosition();
						
						
						if (lbprodname && lbprodlastprice && lbprodnotesprice && lbunit && lbcat)
							Toast.makeText(getApplicationContext(), getString(R.string.er007), Toast.LENGTH_SHORT).show(); 
						else
						{
							String proddesc = prodname.getText().toString();
							Cursor myCat = (Cursor) prodcat.getSelectedItem();
							String mySpinnerDate = "";
							if (myCat != null )
								mySpinnerDate = myCat.getString(myCat.getColumnIndex("category.catdesc"));			
							String catid = db.getCategoryIdbyName(mySpinnerDate);
							
							
							Double prodlastpricex = 0.0;
							//Az ár egy tizedesjegyre kerekítve
							try 
							{
								prodlastpricex = Double.parseDouble(prodlastprice.getText().toString());
								prodlastpricex = Double.valueOf(myFormatter.format(prodlastpricex));
								
							} catch (Exception e) {}		
							
							Cursor myUni = (Cursor) produnit.getSelectedItem();
							
							mySpinnerDate = "";
							if (myUni != null )
								mySpinnerDate = myUni.getString(myUni.getColumnIndex("unit.unitdesc"));
							
							String produnitid = db.getUnitIdbyName(mySpinnerDate);
							String notes = prodnotes.getText().toString();
							
							
							// Updates the row picked from the context menu. The category and unit
							// ids are passed as the strings returned by the name lookups.
							db.updateProduct(menuPosition,proddesc, catid, prodlastpricex, produnitid, notes);
							cursorProduct.requery();
							Toast.makeText(getApplicationContext(), getString(R.string.er002), Toast.LENGTH_SHORT).show(); 
							
							
							if (myCat != null && !myCat.isClosed()) { 
								myCat.close();
							}
							if (myUni != null && !myUni.isClosed()) { 
								myUni.close();
							}
							mydialog.dismiss();
						}
					}	
					
					
					// Same delete sequence as the delete button: any exception shows an error
					// toast, and the dialog closes either way.
					if (mode=="DELETE")
					{
						try 
						{
							db.deleteProduct(menuPosition);
							Toast.makeText(getApplicationContext(), getString(R.string.er003), Toast.LENGTH_SHORT).show(); 
							cursorProduct.requery();	
							header.setText(getString(R.string.sz010) + " ("+db.getCountProducts()+")");
						}
	    				catch(Exception e)
	    				{
	    					Toast.makeText(getApplicationContext(), getString(R.string.er006), Toast.LENGTH_SHORT).show(); 
	    				}				
						
						mydialog.dismiss();
					}
					
				}	
			} 
	    });					
		
		
		
		
		
		// Shown in MODIFY and DELETE mode (ADD hides it). It removes the menuPosition row,
		// refreshes the list and count, and on any exception shows an error toast. The dialog
		// closes in every case.
		delete.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				try 
				{
					db.deleteProduct(menuPosition);
					Toast.makeText(getApplicationContext(), getString(R.string.er003), Toast.LENGTH_SHORT).show(); 
					cursorProduct.requery();	
					header.setText(getString(R.string.sz010) + " ("+db.getCountProducts()+")");
				}
				catch(Exception e)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.er006), Toast.LENGTH_SHORT).show(); 
				}				
				
				mydialog.dismiss();
			} 
	    });					
		
		// Adds 1 to the price field: "2.5" becomes "3.5". Unparsable text yields 1.0.
		btPlus.setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				Double fPar = 1.0;
				try {
					fPar = 1.0 + Double.parseDouble(prodlastprice.getText().toString());
				} catch (Exception e) {}
				prodlastprice.setText(Double.toString(fPar));	
			}
		});

		// Subtracts 1 only when the value is above 1: "1.5" gives "0.5", "0.5" stays. Exactly 0
		// and unparsable text both become 1.0.
		btMinus.setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				Double fPar = 1.0;
				Double par = 1.0;
				try {
					par = Double.parseDouble(prodlastprice.getText().toString());
				} catch (Exception e) {}
				
				if (par>1)
					par = par - 1.0;

				fPar = par;
				if (fPar == 0.00)
					fPar = 1.0;
				
				prodlastprice.setText(Double.toString(fPar));	

			}
		});		
		
		// Cancel closes the dialog without writing anything.
		Button	btnop =  (Button) mydialog.findViewById(R.id.megsem);
		btnop.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				mydialog.dismiss();
			} 
	    });					
		
		mydialog.show();
	}
		
	
	
    /** Called when the activity is resumed. */
    @Override
    public void onResume() 
    {
        // Forwards the resume to the ad view so it can restart its refresh.
        super.onResume();

    	//############################
		//### AdMob	
		//#############################
		if (adView != null) 
		{
			adView.resume();
		}
		
    }
 
	/** Called when the activity is paused. */
	@Override
	public void onPause() 
	{
	    //############################
		//### AdMob	
		//#############################
		if (adView != null)
		{
			// The ad view is paused before the superclass call, mirroring the resume order.
			adView.pause();
		}
		super.onPause();
	}     
     
    
    
    /**
     * Item ids 1 to 4 are the keys onContextItemSelected switches on: quick add, add, modify,
     * delete.
     */
    @Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(getString(R.string.fomenu4));
		menu.add(0, 1, 0, getString(R.string.cmenu17));			
		menu.add(0, 2, 0, getString(R.string.cmenu10));			
		menu.add(0, 3, 0, getString(R.string.cmenu11));
		menu.add(0, 4, 0, getString(R.string.cmenu12));
	}  
	
    @Override
	public boolean onContextItemSelected(MenuItem item) 
	{
    	 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
    	 // For a cursor adapter, getItemId returns the row's _id. That value, not the list
    	 // position, becomes the product id used by every dialog.
    	 menuPosition = getListAdapter().getItemId(info.position);
       	 switch(item.getItemId()) 
       	 {
       	 	// Both filters are cleared before the quick dialog opens, so the list returns to its
       	 	// unfiltered state.
       	 	case 1:
				filterCat.setText("");
				filterName.setText("");				
	      	 	dialogQuick("QUICK", getString(R.string.cmenu17), menuPosition);	
	        	break;       	 
		   	// ADD ignores the row that was pressed.
		   	case 2:
				dialogProduct("ADD", getString(R.string.cmenu10), 0L);
			  	break;
		   	case 3:
		   		dialogProduct("MODIFY", getString(R.string.cmenu11), menuPosition);
			  	break; 
		   	case 4:
		   		dialogProduct("DELETE", getString(R.string.cmenu12), menuPosition);
				
			  	break; 
       	 }	
       	 // Every selection is reported as handled, including ids this switch does not list.
       	 return true;
    }        
	
    
    //Kijelolt termékek rövid felvétele a bevásárlólistára        
    public void dialogQuick(String mode, String Title,final Long product_id)
	{
		// A local dialog that shadows the field, so this dialog's handlers dismiss it and not the
		// product dialog. It adds the chosen product to a selected shopping list with a quantity,
		// unit and importance flag.
		Dialog mydialog = new Dialog(this);
	   	mydialog.getWindow();
	   	mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mydialog.setContentView(R.layout.maintainproductsquick);
		mydialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		

		Spinner  	spinnershop 	=  (Spinner) 	mydialog.findViewById(R.id.spinnershop);
		final EditText nameName = (EditText) mydialog.findViewById(R.id.prodname);
		final EditText	prodDarab =  (EditText) mydialog.findViewById(R.id.proddarab);
		final Spinner produnit = (Spinner) mydialog.findViewById(R.id.produnit);
		final CheckBox prodimp = (CheckBox) mydialog.findViewById(R.id.prodimp);
		final EditText lastPrice = (EditText) mydialog.findViewById(R.id.prodlastprice);
		final EditText prodvarhatoar = (EditText) mydialog.findViewById(R.id.prodvarhatoar);
		
		TextView dialogheader =  (TextView) mydialog.findViewById(R.id.dialogheader);
		ImageButton btPlus =  (ImageButton) mydialog.findViewById(R.id.btplus);
		ImageButton btMinus =  (ImageButton) mydialog.findViewById(R.id.btminus);
		dialogheader.setText(Title);

		// Name, last price and expected price are display-only. The user edits the quantity, unit,
		// importance and target list.
		nameName.setClickable(false);
		nameName.setEnabled(false);

		lastPrice.setClickable(false);
		lastPrice.setEnabled(false);
		
		prodvarhatoar.setClickable(false);
		prodvarhatoar.setEnabled(false);
		
		Button	ok =  (Button) mydialog.findViewById(R.id.ok);
		Button	megsem =  (Button) mydialog.findViewById(R.id.megsem);
				
		
		
		// Columns read from this query: 1 name, 5 last price, 6 unit id. The unit id is kept in
		// eUni_id for preselecting the unit spinner.
		Cursor cursor0 = db.getProduct3(product_id);
		if (cursor0.moveToFirst()) 
		{
			sprodName = cursor0.getString(1);
			eUni_id = cursor0.getString(6);
			sprodLastPrice = Double.valueOf(cursor0.getString(5));
		}
		if (cursor0 != null && !cursor0.isClosed()) { 
			cursor0.close();
		} 			

		//Feltöltjük a dialog-ot a bevásárlolista neveivel
		Cursor cursor1 = db.getAllShoppingList();
		startManagingCursor(cursor1);

		String[] from1		= new String[] { "shopheaddesc" };
		int[] to1 			= new int[] {android.R.id.text1,android.R.id.text2};
		SimpleCursorAdapter boltAdapter = new SimpleCursorAdapter(this,
				android.R.layout.simple_spinner_item, cursor1, from1, to1);
		boltAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnershop.setAdapter(boltAdapter);

		//Default érték 
		spinnershop.setSelection(0);			
		spinnershop.setPromptId(R.string.dialog07);
		
		//Mértékegységek betöltése, a termék egységének kiválasztása
		Cursor cursor2 = db.getAllUnit();
		startManagingCursor(cursor2);

		String[] from2 = new String[] {"unitdesc" };
		int[] to2 = new int[] { android.R.id.text1};

		SimpleCursorAdapter catProdAdapter = new SimpleCursorAdapter(this,
				android.R.layout.simple_spinner_item, cursor2, from2, to2);
		catProdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		produnit.setAdapter(catProdAdapter);
		produnit.setPromptId(R.string.dialog05);	
		
		// Selects the unit whose _id matches the product's unit. If several match, the last one
		// wins.
		long curID;
		for (int i = 0 ;i < catProdAdapter.getCount() ;i++)			
		{
	   		Cursor mycursor = (Cursor) produnit.getItemAtPosition(i);
	   		curID = mycursor.getLong(mycursor.getColumnIndex("_id"));
	   		if (curID == Integer.parseInt(eUni_id))
			    produnit.setSelection(i);
		}
		
		nameName.setText(sprodName);
		lastPrice.setText(myFormatter.format(sprodLastPrice));

		// The starting quantity comes from the text the layout puts in the quantity field. The
		// expected price is that quantity times the last price, formatted to one decimal.
		sprodDarab = Double.valueOf(prodDarab.getText().toString());
		sprodVarhatoAr = sprodDarab * sprodLastPrice;
		prodvarhatoar.setText(myFormatter.format(sprodVarhatoAr));		
		
		// Each time a shopping list is selected, its id is looked up by name and its rows are
		// counted. In the non-pro build, a list with more than 9 rows (10 or more) shows the
		// lite-version notice and disables OK. Otherwise OK is enabled again.
		spinnershop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?> parent, View v, int rowLayout, long rowID) 
			{
				Cursor cursor = (Cursor) spinnershop.getSelectedItem();
				String eshopName = cursor.getString(cursor.getColumnIndex("shophead.shopheaddesc"));
				Long shopname_id = db.getShoppingListIdbyName(eshopName);	
				
	    		   Cursor countShopList = db.getCountShoppingList(shopname_id);	
	    		   
		    	   if (!MainActivity.APP_PRO_VERSION)
			       {	    		   
			    	   if (countShopList.getCount()>9)
			    	   {
			    		   liteversion();
			    		   ok.setEnabled(false);	
			    	   }
			    	   else
			    		   ok.setEnabled(true);	
			       }
			       countShopList.close();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}	   
		});		
		
		prodDarab.addTextChangedListener(new TextWatcher()
		{
		    public void afterTextChanged(Editable s) 
		    {
		    	// Empty or unreadable input, or a quantity below 1, falls back to 1. The expected
		    	// price is quantity times last price, rounded to one decimal: 3 × 2.5 gives 7.5.
		    	double darab = 0;
		    	try {
		    		darab = Double.valueOf(prodDarab.getText().toString());
		    	} catch (NumberFormatException e) {}
		    	if ((prodDarab.getText().toString().length()>0) && (darab >= 1))
				{
					sprodDarab = Double.valueOf(prodDarab.getText().toString());
					sprodVarhatoAr = sprodDarab * sprodLastPrice;
					
					//A várható ár egy tizedesjegyre kerekítve
					try 
					{
						// Rounds through the formatter and reparses: 3 × 1.15 prints as about 3.45
						// and becomes 3.4 or 3.5, depending on its exact binary value.
						sprodVarhatoAr = Double.valueOf(myFormatter.format(sprodVarhatoAr));						
					} catch (Exception e) {}		
					
					prodvarhatoar.setText(Double.toString(sprodVarhatoAr));
				}
				else
				{
					sprodDarab = 1.00;
					sprodVarhatoAr = sprodDarab * sprodLastPrice;
					prodvarhatoar.setText(myFormatter.format(sprodVarhatoAr));
					
					//A várható ár egy tizedesjegyre kerekítve
					try 
					{
						sprodVarhatoAr = Double.valueOf(myFormatter.format(sprodVarhatoAr));						
					} catch (Exception e) {}	

				}
				
		    }
		    public void beforeTextChanged(CharSequence s, int start, int count, int after){}
		    public void onTextChanged(CharSequence s, int start, int before, int count) {}
		}); 		
		
		// Adds 1 to the quantity, which fires the quantity watcher and updates the expected price.
		// Unparsable text yields 1.0.
		btPlus.setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				Double fPar = 1.0;
				try {
					fPar = 1.0 + Double.parseDouble(prodDarab.getText().toString());
				} catch (Exception e) {}
				prodDarab.setText(Double.toString(fPar));	
			}
		});

		// Lowers the quantity by 1 only above 1, so the watcher never sees a value under 1 from
		// this button. Exactly 0 or unparsable text becomes 1.0.
		btMinus.setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				Double fPar = 1.0;
				Double par = 1.0;
				try {
					par = Double.parseDouble(prodDarab.getText().toString());
				} catch (Exception e) {}
				
				if (par>1)
					par = par - 1.0;

				fPar = par;
				if (fPar == 0.00)
					fPar = 1.0;
				
				prodDarab.setText(Double.toString(fPar));	

			}
		});		
		
      	// Turns the selected list name into an id and the selected unit description into a unit id
      	// (overwriting eUni_id). It then inserts the detail row with the current quantity, last
      	// price, expected price, a fixed "NO" and the importance flag.
      	ok.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) 
		    {
    			Cursor myCursor = (Cursor) spinnershop.getSelectedItem();

    			String eshopListName = "";
    			if (myCursor != null)
	    			eshopListName = myCursor.getString(myCursor.getColumnIndex("shophead.shopheaddesc"));
	    			
    			if (myCursor!= null && !myCursor.isClosed()) { 
    				myCursor.close();
    			} 	
    			
    			Long slist_id = db.getShoppingListIdbyName(eshopListName);
    			
				Cursor myCursor2 = (Cursor) produnit.getSelectedItem();
				String mySpinnerDate = "";
				if (myCursor2 != null )
				{	
					mySpinnerDate = myCursor2.getString(myCursor2.getColumnIndex("unit.unitdesc"));
				}
				if (myCursor2 != null && !myCursor2.isClosed()) { 
					myCursor2.close();
				} 	

				eUni_id = db.getUnitIdbyName(mySpinnerDate);

				if (prodimp.isChecked()) sprodImp = "YES";
				else sprodImp = "NO";
						    				
				db.insertShoppingListDetail(slist_id,sprodDarab,Integer.parseInt(eUni_id)
											,product_id,sprodLastPrice,sprodVarhatoAr,"NO",sprodImp);				
				// Refreshes the product list, confirms with a toast and closes the dialog.
				cursorProduct.requery();	
				Toast.makeText(getApplicationContext(), getString(R.string.er001), Toast.LENGTH_SHORT).show(); 
		    	mydialog.dismiss();
		    }});		
	
			megsem.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) 
			    {
			    	mydialog.dismiss();    	
			    }});		
		mydialog.show();			
	}        
	
    
    
    /**
     * Reuses a three-button dialog layout, hiding the first two buttons. The third becomes a close
     * button, and the body text is HTML taken from a string resource.
     */
    protected void liteversion() 
    {
    	Dialog dialog = new Dialog(this);
    	dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.custom_dialog_product);

		Button btBuyapp = (Button) dialog.findViewById(R.id.btEgy);
		Button btHide = (Button) dialog.findViewById(R.id.btKetto);
		btBuyapp.setVisibility(View.GONE);
		btHide.setVisibility(View.GONE);
		
		Button btClose = (Button) dialog.findViewById(R.id.btHarom);
		btClose.setText(getString(R.string.bt13a));

		TextView szoveg = (TextView) dialog.findViewById(R.id.tvSzoveg);
		TextView header = (TextView) dialog.findViewById(R.id.tvHeader);

		header.setText("");
		szoveg.setText(Html.fromHtml(getString(R.string.liteversion)));

	    btClose.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) 
		    {
		    	dialog.dismiss();    	
		    }});	
		
		dialog.show();    	
    }        
    
    
	/**
	 * Tries the store app's URI first and falls back to the web address. A toast appears only if
	 * neither intent finds an activity to handle it.
	 */
	public void btnbuyAppOnClick(){
		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse("market://details?id=com.evdevo.easyandroidshopping"));
		if(!MyStartActivity(marketIntent)) 
		{
			marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evdevo.easyandroidshopping"));
			if(!MyStartActivity(marketIntent)) {
				Toast.makeText(this, getString(R.string.er024), Toast.LENGTH_SHORT).show();
			}
		}
	}	
	
	/**
	 * Returns false instead of propagating the exception when no installed activity can handle the
	 * intent.
	 */
	private boolean MyStartActivity(Intent intent) 
	{
		try 
		{
			startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}	    
    
	/**
	 * A plain tap opens the same context menu as a long-press.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) 
	{
		l.showContextMenuForChild(v);
	}
    
	
    @Override    
    public void onDestroy(){  
		//############################
	   	//### AdMob	
	   	//#############################
        if(adView != null) {   
            // Releases the ad view and closes the database before the superclass call, since no
            // query runs after this point.
            adView.destroy();   
        }   
        db.close();
        super.onDestroy();          
    }
    
    //A kurzorokat nem az Activity kezeli
    @Override
    public void startManagingCursor(Cursor cursor) {}
    
}// main class
