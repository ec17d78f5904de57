/*
 * Shows every shopping list from the database in a list, with a count in the header and a banner
 * ad unless the pro flag is set. dialog2 opens one add/modify dialog. In it, a store spinner and a
 * date picker build the list name "store / date" through osszerakShopName. That dialog code shares
 * the fields storename, shoplistname, mDateDisplay, cursor_Store and mYear/mMonth/mDay with the
 * picker callbacks. Each row has buttons that open ShoppingActivity for that list or open
 * dialogEmail, which builds an HTML summary of the list's items and hands it to a mail app. db
 * must be opened in onCreate before any query and is closed in onDestroy.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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
import java.util.Calendar;

public class MaintainShoppingListActivity extends ListActivity {
	
    // Database
	DBAdapter db = new DBAdapter(this);
	/**
	 * Cursor column names and the row view ids they fill, paired by index. They are set in
	 * onCreate and reused when onResume rebuilds the adapter.
	 */
	String[] columns;
	int[] to;
	/**
	 * Cursor behind the visible list. The dialogs requery it after writes, and getView reads
	 * per-row totals from it; onResume replaces it with a fresh query.
	 */
	Cursor cur;	
	
	SimpleCursorAdapter mAdapter;

	/**
	 * Stored values of the list being modified, captured in dialog2. The OK handler compares
	 * against them to detect changes, and onCreateDialog parses eDate to seed the picker.
	 */
	String eShoplistname = null;
	String eStore = null;
	int eStore_pos = 0;
	String eDate = null;
	
	String selectedItem = null;
	String selectedItemId = null;
	
	/**
	 * Written by osszerakShopName and read by the OK handler to insert or update the list with the
	 * chosen store and date.
	 */
	String s1Store = null;
	String s1StoreId = null;
	String s2Date = null;
	/**
	 * Mode of the last dialog2 call ("ADD" or "MODIFY"), kept so onCreateDialog can decide where
	 * the date picker starts.
	 */
	String kulsoMit = null;
	/**
	 * Scratch values that getView overwrites for each row it draws.
	 */
	String total = null;
	String buyed = null;
	
	EditText shoplistname = null;

	/**
	 * Totals read from the first detail row in dialogEmail and kept in fields so the send handler
	 * can put them in the mail body.
	 */
	String stotal = null;
	String sbuyed = null;
	String scosts = null;
	String sremainCosts = null;
	
	Long recId;
	
	Vibrator vibra;
	
	ListView lv;
	
	TextView header;

	/** Adview from Google Mobile Ad */
	private AdView adView;
	private AdRequest adRequest;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.shoppinglist_listview);
	    
	    adView = (AdView) findViewById(R.id.adView);
	    // The pro flag hides the banner and skips ad loading entirely; otherwise an ad request is
	    // built and loaded.
	    if( MainActivity.APP_PRO_VERSION ) {
	    	adView.setVisibility(View.GONE);
	    } else {
	    	adView.setVisibility(View.VISIBLE);
	    	// In test mode the configured device id is registered as a test device before the
	    	// request is built.
	    	if( MainActivity.APP_TESZT_REKLAM ) {
	    		// Test
	    		RequestConfiguration configuration =
	    		    new RequestConfiguration.Builder()
	    		        .setTestDeviceIds(Arrays.asList(MainActivity.TEST_DEVICE_ID))
	    		        .build();
	    		MobileAds.setRequestConfiguration(configuration);
	    		adRequest = new AdRequest.Builder().build();
	    	} else {
	    		// Éles mód
	    		RequestConfiguration configuration = new RequestConfiguration.Builder().build();
	    		MobileAds.setRequestConfiguration(configuration);
	    		adRequest = new AdRequest.Builder().build();
	    	}
	    	adView.loadAd(adRequest);
	    }
	    
	    to = new int[] {R.id.shoplistdesc, R.id.storename, R.id.date };
		columns = new String[] {"shopheaddesc", "storedesc", "shopheaddate"};
		
	    Button emptyButton = (Button) findViewById(android.R.id.empty);
	    ImageButton btadd = (ImageButton) findViewById(R.id.btadd);
	    vibra = (Vibrator) getSystemService(VIBRATOR_SERVICE);

	    // The database must be open before the count and list queries below; it stays open until
	    // onDestroy.
	    db.open();
	    
	    //Apró szám a fejlécen ami a tételek darabszáma
	    header = (TextView) findViewById(R.id.header);
	    header.setText( getString(R.string.sz011) + " (" + db.getCountShoppingList() + ")");	    

	    // Create the adapter for the list elements and fill the list
	    cur = db.getAllShoppingList();

	    lv = getListView();
	    // ImageCursorAdapter adds the totals text and the two row buttons on top of the plain
	    // column binding.
	    SimpleCursorAdapter adapter = new ImageCursorAdapter(this, R.layout.shoppinglist_row, cur, columns, to);
	    lv.setAdapter(adapter);
	    
	    //Register list for context menu	    
	    registerForContextMenu(lv);
	    
	    // Lets the image buttons inside each row take focus and clicks of their own alongside the
	    // row click.
	    lv.setItemsCanFocus(true);
	    
	    // Create a click listener for the empty view
	    emptyButton.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		// The empty view and the add button both open the dialog in ADD mode; the id 0L is
	    		// not used on that path.
	    		dialog2("ADD", getString(R.string.cmenu13), 0L);
	    	}
	    });
	    	    
	    // Popup dialog for Add a new shoppinglist
	    btadd.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		dialog2("ADD", getString(R.string.cmenu13), 0L);
	    	}
	    
	    });
	}
	
	/**
	 * Views of the currently open add/modify dialog, reassigned on every dialog2 call and read by
	 * osszerakShopName.
	 */
	Spinner storename = null;
	TextView dialogheader = null;
	Cursor cursor_Store;
	
	/**
	 * Builds the add/modify dialog. With mit "ADD" it starts from today's date and the first
	 * store. With "MODIFY" it loads row id, selects its store and date and shows the delete
	 * button. The OK, cancel and delete handlers write to the database, requery the list and
	 * dismiss the dialog.
	 */
	public void dialog2(final String mit, String title, final long id) {
		kulsoMit = mit;
			
		final Dialog mydialog = new Dialog(this);
	    mydialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mydialog.setContentView(R.layout.maintainshoppinglist);
		mydialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		shoplistname = (EditText) mydialog.findViewById(R.id.shoplistname);
		storename = (Spinner) mydialog.findViewById(R.id.storename);
		dialogheader = (TextView) mydialog.findViewById(R.id.dialogheader);
		dialogheader.setText(title);
		final Button okButton = (Button) mydialog.findViewById(R.id.ok);
		final Button deleteButton = (Button) mydialog.findViewById(R.id.delete);
		
		mDateDisplay = (TextView) mydialog.findViewById(R.id.date);
		mPickDate = (Button) mydialog.findViewById(R.id.myDatePickerButton);

		// The name is never typed; it is always composed from store and date by osszerakShopName.
		shoplistname.setClickable(false);
		shoplistname.setEnabled(false);

		// Each dialog opening queries the stores again, so the cursor from the previous opening is
		// closed first.
		if (cursor_Store != null) cursor_Store.close();
		cursor_Store = db.getAllStore();
		// The spinner text shows storedesc. osszerakShopName later reads the same cursor by the
		// spinner's position to get the store's _id.
		String[] from = new String[]{"store.storedesc", "store._id"};
		int[] to = new int[]{android.R.id.text1};
		final SimpleCursorAdapter storeAdapter = new SimpleCursorAdapter(
				this, android.R.layout.simple_spinner_item, cursor_Store, from, to);
		storeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		storename.setAdapter(storeAdapter);
		// get the current date
		final Calendar c = Calendar.getInstance();

		// add a click listener to the button
		mPickDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// Seeds the picker fields with today's date and formats it into the date text, which
		// osszerakShopName then reads.
		if( mit == "ADD" ) {
			// display the current date (this method is below)
			
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			updateDateResult();
			storename.setSelection(0);
			storename.setPromptId(R.string.dialog03);
		}
				
		if( mit == "MODIFY" ) {
			deleteButton.setVisibility(Button.VISIBLE);
			// Column 3 holds the store id and column 4 the date string of the list; the name shown
			// is rebuilt from the store's current name.
			Cursor cur = db.getShoppingList2(id);
			if( cur.moveToFirst() ) {
				eStore = cur.getString(3);
				eDate = cur.getString(4);
				
				eShoplistname = db.getStoreNamebyID(eStore) + " / " + eDate;
				
				if (cur != null && !cur.isClosed()) {
				    cur.close();
				}
			} else {
				if (cur != null && !cur.isClosed()) {
				    cur.close();
				}
			}
			
			int position;
	        // Walks every store row and selects the one whose _id equals the list's store id. If
	        // no row matches, the selection stays at its default.
	        for (position = 0; position<  storeAdapter.getCount();     position++){
	     	   Cursor ccur = (Cursor) storename.getItemAtPosition(position);

	           Long  listID = ccur.getLong(ccur.getColumnIndex("_id"));
	           if( listID == Integer.parseInt(eStore) ) {
					storename.setSelection(position);
	           }
	           
	        }
			// The starting spinner position, kept so the OK handler can tell whether the store was
			// changed.
			eStore_pos = storename.getSelectedItemPosition();
			
			storename.setPromptId(R.string.dialog03);
			// Dates are stored as "YYYY.MM.DD", so the year, month and day sit at fixed offsets.
			// The month is made zero-based for Calendar and the picker; for example, ".03."
			// becomes mMonth 2.
			mYear = Integer.parseInt(eDate.substring(0,4));
			mMonth = Integer.parseInt(eDate.substring(5,7))-1;
			mDay = Integer.parseInt(eDate.substring(8,10));
			shoplistname.setText(eShoplistname);
			mDateDisplay.setText(eDate);
			
		}
		
		// Any store selection rebuilds the name text from the chosen store and the current date
		// text.
		storename.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int pos, long id) {
				osszerakShopName();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
	    okButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	
	        	// Take care of input errors
	        	
	        	if( shoplistname.getText().toString().length() < 2 ) {
	        		Toast.makeText(
	        				getApplicationContext(),
	        				getString(R.string.er009),
	        				Toast.LENGTH_SHORT).show();
	        	} else {
	        	
	        	if ( ( mit == "ADD" ) && ( shoplistname.getText().toString().length() > 1 ) ) {
	        		osszerakShopName();
	        		// The name is rebuilt just before the insert, so the saved name always matches
	        		// the store id and date saved with it.
	        		db.insertShoppingList(s1Store + " / "+ s2Date, s1StoreId, s2Date);

	        		// Requery refreshes the list in place; the header count is then recomputed
	        		// from the database.
	        		cur.requery();
	        		header.setText( getString(R.string.sz011) + " (" + db.getCountShoppingList() + ")");	    
	        		Toast.makeText(
	        				getApplicationContext(),
	        				getString(R.string.er001),
	        				Toast.LENGTH_SHORT).show();

	        		mydialog.dismiss();
	        	}
	        	
	        	if( mit == "MODIFY" ) {

	        		boolean SnameChange2 = eShoplistname.equals(shoplistname.getText().toString());
	        		// Each flag is true when that part is unchanged: name text equal, spinner at
	        		// its starting position, date text equal.
	        		boolean SStoreChange = ( eStore_pos != (storename.getSelectedItemPosition()) ) ? false : true;
	        		boolean SDateChange = eDate.equals(mDateDisplay.getText().toString());

	        		// If nothing changed, only a toast is shown and the dialog stays open for
	        		// further edits.
	        		if( ( SnameChange2 == true ) && ( SStoreChange == true ) && ( SDateChange == true ) ) {
	        			Toast.makeText(
	        					getApplicationContext(),
	        					getString(R.string.er007),
	        					Toast.LENGTH_SHORT).show();
	        		} else {
	        			osszerakShopName();
		        		db.updateShoppingList( id, s1Store + " / "+ s2Date, s1StoreId, s2Date );

		        		cur.requery();
		        		Toast.makeText(
		        				getApplicationContext(),
		        				getString(R.string.er002),
		        				Toast.LENGTH_SHORT).show();

		        		mydialog.dismiss();
	        		}

	        	}
	        	}
	        }
	    });

	    Button cancelButton = (Button) mydialog.findViewById(R.id.megsem);

	    cancelButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	mydialog.dismiss();
	        }
	    });
	    
	    // The delete button is only made visible in MODIFY mode, so id here is the row opened for
	    // editing.
	    deleteButton.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	try {
	        		// Any exception from the delete or the refresh shows an error toast and a
	        		// short vibration; the dialog is dismissed either way.
	        		db.deleteShoppingList(id);
	        		Toast.makeText(
	        				getApplicationContext(),
	        				getString(R.string.er003),
	        				Toast.LENGTH_SHORT).show();
	        			        				
	        		cur.requery();

	        		//Update partial count
	        		header.setText( getString(R.string.sz011) + " (" + db.getCountShoppingList() + ")");	    
	        	} catch (Exception e) {
	        		Toast.makeText(
	        				getApplicationContext(),
	        				getString(R.string.er006),
	        				Toast.LENGTH_SHORT).show();
	        		vibra.vibrate(100);
	        	}
	        	mydialog.dismiss();
	        }
	    });

	    mydialog.show();

	}

	/**
	 * Reads the shared store cursor at the store selected in the spinner. It also reads
	 * mDateDisplay, so the date text must be updated before this runs.
	 * The result is written into the name field as "store / date".
	 */
	private void osszerakShopName() {
		// Worked case: with the spinner at position 2, the store cursor moves to row 2, that row's
		// _id and storedesc are read, and the name becomes "<store name> / <date text>".
		selectedItem = "";
		selectedItemId="";
		cursor_Store.moveToPosition(storename.getSelectedItemPosition());

		selectedItem = cursor_Store.getString(cursor_Store.getColumnIndex("storedesc"));
		selectedItemId = cursor_Store.getString(cursor_Store.getColumnIndex("_id"));

		s1Store = db.getStoreNamebyID(selectedItemId);
		s1StoreId = db.getStoreIdbyName(selectedItem);
		s2Date = mDateDisplay.getText().toString();
		shoplistname.setText(s1Store + " / "+ s2Date);
	}
		
	//----------------------------------------------------------
	//DatePickerDialog
	
    private TextView mDateDisplay;
    private Button mPickDate;
    /**
     * Id passed to showDialog and checked in onCreateDialog; this activity uses no other managed
     * dialog.
     */
    static final int DATE_DIALOG_ID = 0;

    private int mYear;
    private int mMonth;
    private int mDay;
	/**
	 * A picked date updates the fields, the date text and then the name. The order matters because
	 * osszerakShopName reads the date text.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
		new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int mYear2,
					int monthOfYear, int dayOfMonth) {
				mYear = mYear2;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
	            updateDateResult();
	            osszerakShopName();
			
			}
		};

	// updates the date in the TextView
    private void updateDateResult() {
    	// Formats as year.month.day with the month turned one-based and both parts padded to two
    	// digits. For example, mMonth 2 and mDay 7 give "Y.03.07", and mMonth 10 and mDay 25 give
    	// "Y.11.25".
    	if( ( mMonth < 9 ) && ( mDay > 9 ) ) {
    		mDateDisplay.setText(
    				new StringBuilder()
    				.append(mYear).append(".0")
    				.append(mMonth + 1).append(".")
    				.append(mDay));
    	} else if( ( mMonth >= 9 ) && ( mDay < 10 ) ) {
    		mDateDisplay.setText(
    				new StringBuilder()
    				.append(mYear).append(".")
    				.append(mMonth + 1).append(".0")
    				.append(mDay));
    	} else if( ( mMonth < 10 ) && ( mDay < 10 ) ) {
    		mDateDisplay.setText(
    				new StringBuilder()
    				.append(mYear).append(".0")
    				.append(mMonth + 1).append(".0")
    				.append(mDay));
    	} else {
    		mDateDisplay.setText(
    				new StringBuilder()
    				.append(mYear).append(".")
    				.append(mMonth + 1).append(".")
    				.append(mDay));
    	}
    	
    }

    @Override
    protected Dialog onCreateDialog(int id) {
    	// When modifying, start the picker from the stored date
    	if( kulsoMit != "ADD" ) {
    		mYear = Integer.parseInt(eDate.substring(0,4));
    		mMonth = Integer.parseInt(eDate.substring(5,7))-1;
    		mDay = Integer.parseInt(eDate.substring(8,10));
    	}
    	if( id != DATE_DIALOG_ID ) {
    		return null;
    	}
    	return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
    }

    /**
     * The activity caches the dialog after it is first created, so each later showing is moved to
     * the current field values here.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
    }
    //----------------------------------------------------------
    
    @Override
    public void onResume() {
    	super.onResume();
		// The old list cursor is closed and a fresh one queried on every resume, including the
		// first one right after onCreate. This picks up changes made in ShoppingActivity.
		cur.close();
		cur = db.getAllShoppingList();
	    SimpleCursorAdapter adapter = new ImageCursorAdapter(this, R.layout.shoppinglist_row, cur, columns, to);
        lv.setAdapter(adapter);

        if (adView != null) {
            adView.resume();
        }
    	
    }
    
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
	
	@Override
	public void startManagingCursor(Cursor c) {
	    // A null cursor fails here at once with a clear message instead of later inside the base
	    // class.
	    if (c == null) {
	        throw new IllegalStateException("cannot manage cursor: cursor == null");
	    }
	    super.startManagingCursor(c);
	}
	
		
	/**
	 * Row adapter that, beside the column binding, writes the item totals line and wires the open
	 * and email buttons for its position.
	 */
	class ImageCursorAdapter extends SimpleCursorAdapter
	{
	    private Cursor cursor;

	    public ImageCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
	        super(context, layout, c, from, to);
	        cursor = c;
	    }

	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	
		    // The base class binds the three mapped columns. The totals come from the activity's
		    // cur, which is the same cursor this adapter was built with.
		    View v = super.getView(position, convertView, parent);
		    TextView tv = (TextView)v.findViewById(R.id.total);
		    
		    // If the move fails, the totals from the previously drawn row are shown.
		    if (cur != null) {
		    	if( cur.moveToPosition(position) ) {
		    		total = cur.getString(cur.getColumnIndex("sumdarab"));
		    		buyed = cur.getString(cur.getColumnIndex("sumbuyed"));
		    	}
		    	
		    	tv.setText( getString(R.string.sz024) + " " + total + " / " +  buyed ) ;
		    }


			
	        ImageView btadd = (ImageView) v.findViewById(R.id.btadd);
	        ImageView btemail = (ImageView) v.findViewById(R.id.btemail);

	        // Each click moves the adapter's cursor back to this row, since other rows may have
	        // moved it. Column 0 is the list id and column 1 its name.
	        btadd.setOnClickListener(new ImageButton.OnClickListener() {
	        	public void onClick(View _view) {
	            	cursor.moveToPosition(position);
	            	String id = cursor.getString(0);
	            	String shoplistname = cursor.getString(1);
					Bundle bundle = new Bundle();
					bundle.putString("id", id);
					bundle.putString("shoplistname", shoplistname);

					Intent intent = new Intent(MaintainShoppingListActivity.this, ShoppingActivity.class);
					intent.putExtras(bundle);
					// ShoppingActivity gets the list id and name; on return onResume requeries the
					// list so changed totals show.
					startActivityForResult(intent, 0);

					vibra.vibrate(200);
	        	}
	        });
	        
	        // The bundle built here is not passed on; dialogEmail receives the id and name
	        // directly.
	        btemail.setOnClickListener(new ImageButton.OnClickListener() {
	        	public void onClick(View _view) {
	            	cursor.moveToPosition(position);
	            	String id = cursor.getString(0);
	            	String shoplistname = cursor.getString(1);
					Bundle bundle = new Bundle();
					bundle.putString("id", id);
					bundle.putString("shoplistname", shoplistname);

				    dialogEmail(id, shoplistname);
					
	        	}
	        });
	        return v;
	    }
	}	

	//Email's button
    public void dialogEmail(final String id, final String listaNev) {
	    
		// The first format forces '.' as decimal separator. The second uses the device locale and
		// groups thousands, so 12345.5 shows as "12,345.5" in an English locale.
		final DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');

		final DecimalFormat decimalFormat = new DecimalFormat("#0.0", symbols);
		final DecimalFormat decimalFormat2 = new DecimalFormat("###,##0.0");

	    final Dialog emailDialog = new Dialog(this);
	    emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    emailDialog.setContentView(R.layout.emailsend);
	    emailDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final EditText message = (EditText) emailDialog.findViewById(R.id.message);
		final EditText targetemail = (EditText) emailDialog.findViewById(R.id.targetemail);

		final TextView header = (TextView) emailDialog.findViewById(R.id.header);
		final TextView total = (TextView) emailDialog.findViewById(R.id.total);
		final TextView costs = (TextView) emailDialog.findViewById(R.id.costs);
		final TextView remaincosts = (TextView) emailDialog.findViewById(R.id.remaincosts);
		
	    final Button btemail    = (Button) emailDialog.findViewById(R.id.btemail);
	    final Button btcancel   = (Button) emailDialog.findViewById(R.id.btcancel);
		    
		header.setText(listaNev);

    	// The detail cursor stays open while the dialog is up; it is closed by the send or cancel
    	// handler.
    	Cursor cur = db.getShoppingListDetailByShopID(Long.parseLong(id));

    	String[] columns = new String[] {"product.proddesc", "product.catdesc", "shopdet_darab", "product.unitdesc", "shopdet_buyed", "shopdet_onecost", "shopdet_totcost", "product.prodnotes"};
    	int[] to = new int[] { R.id.proddesc, R.id.prodcatdesc, R.id.proddarab, R.id.proddefunitdesc, R.id.ImageBuyed, R.id.lastprice, R.id.totalprice, R.id.prodnotes };
        mAdapter = new SimpleCursorAdapter(this, R.layout.emailsend, cur, columns, to);
	    final Cursor curShopDetail = cur;

        if (curShopDetail != null) {
            //set the new cusor
            mAdapter.changeCursorAndColumns(curShopDetail, columns, to);
            // Totals come from the first detail row. A null remaining cost becomes "0.0" so the
            // number parse below has a value.
            if( curShopDetail.moveToFirst() ) {
            	stotal = curShopDetail.getString(curShopDetail.getColumnIndex("sumdarab"));
            	sbuyed = curShopDetail.getString(curShopDetail.getColumnIndex("sumbuyed"));
            	scosts = curShopDetail.getString(curShopDetail.getColumnIndex("costs") );
            	sremainCosts = curShopDetail.getString(curShopDetail.getColumnIndex("remaincosts"));

            	//Htmlban kellhet majd ellenőrzés : NULL adatmező esetén
            	if( sremainCosts == null ) {
            		sremainCosts = "0.0";
            	}
	    	    
        	    total.setText(getString(R.string.sz024) + " " + stotal + " / " + sbuyed);
        	    costs.setText(getString(R.string.sz025) + " " + decimalFormat2.format(Double.parseDouble(scosts)));
        	    remaincosts.setText(getString(R.string.sz027) + " " + decimalFormat2.format(Double.parseDouble(sremainCosts)));
            } else {
        	    total.setText( getString(R.string.sz024));
        	    costs.setText( getString(R.string.sz025));
        	    remaincosts.setText(getString(R.string.sz027));
            }

        }
	    
	    // Builds the HTML body from the message, the list name and the stored totals, then one
	    // numbered block per item. The body goes to a chooser for ACTION_SEND, and the activity
	    // closes once the chooser is started.
	    btemail.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				String emails[] = new String[1];

				// get the recipient email
				emails[0] = targetemail.getText().toString();
				// subject
				String emailSubject = "Easy Android Shopping List: " + listaNev;
				
				//email text in HTML format
				String emailBody    = "<br><B>" + message.getText().toString() + "</B>";
				emailBody          += "<br><br><b>" + getString(R.string.sz014) + "</b> "    + listaNev;
				emailBody          += "<br><b>"     + getString(R.string.sz031) + "</b>&#160; "   + stotal;
				emailBody          += "<br><b>"     + getString(R.string.sz026) + "</b>&#160; "   + scosts;

				String proddesc = null;
				String darab = null;
				String buyed = null;
				String cost = null;
				String notes = null;
				int emailrowcsoport = 1;

				// Items are read by column position, so these indices depend on the column order
				// of getShoppingListDetailByShopID. For example, item 1 uses columns 1, 3, 5, 12
				// and 7 of the first row.
				curShopDetail.moveToFirst();
				while(curShopDetail.isAfterLast() == false) {
					proddesc = curShopDetail.getString(1);
					darab = curShopDetail.getString(3);
					buyed = curShopDetail.getString(5);
					cost = curShopDetail.getString(12);
					notes = curShopDetail.getString(7);
					
					emailBody +="<br><br>&#160;" +  emailrowcsoport + ".\t" + "<b>" + proddesc + "\t" + darab + "\t&#160;" + buyed + "</b>\t&#160;" + getString(R.string.sz026) + cost + "\t";
					emailBody +="<br>"            + getString(R.string.prod05) + ":&#160; "        + notes + "<br>";

					emailrowcsoport += 1;
					curShopDetail.moveToNext();
				}
				// The cursor is closed here, so this handler relies on the dialog being dismissed
				// right after.
				curShopDetail.close();

				emailBody          += "<br>" + getString(R.string.sz032);
				try
				{
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/html");
					intent.putExtra(Intent.EXTRA_EMAIL, emails);
					intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
					// Html.fromHtml turns the markup into styled text. &#160; is a non-breaking
					// space that keeps labels next to their values.
					intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody));

					// finish runs only after the chooser has started. If no activity handles the
					// intent, the error is logged and the activity stays open.
					startActivity(Intent.createChooser(intent,
							"Send mail client :"));
					finish();
				}
				catch (ActivityNotFoundException e)
				{
					Log.v("Hiba log= ","Exception while sending email. " + e);
				}
	        	// This toast and the dismiss run whether or not the chooser was started.
	        	Toast.makeText(getApplicationContext(),
	        			getString(R.string.er022),
						Toast.LENGTH_SHORT).show();

				emailDialog.dismiss();

			}
		});


	    btcancel.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	Toast.makeText(getApplicationContext(),
	        			getString(R.string.er023),
						Toast.LENGTH_SHORT).show();
	        	// Cancel closes the detail cursor that the send handler would otherwise close.
	        	curShopDetail.close();

	        	emailDialog.dismiss();
	        }
	    });

	    emailDialog.show();
	}
    
    //Grid item lenyomásakor érkező
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Tapping a row first shows the context menu registered in onCreate, then opens the modify
		// dialog for that row's database id.
		l.showContextMenuForChild(v);
	
		recId = id;
		
		dialog2("MODIFY", getString(R.string.cmenu14), recId);
		
	}

	public static class ViewHolder {
		public TextView textView;
	}
    
	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		// Closed last, after the ad view, since list cursors and handlers use the database until
		// the activity goes away.
		db.close();
		super.onDestroy();
	}
	
	static final String LOG_TAG = "debugger";
}
