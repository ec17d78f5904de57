/*
 * Shows every store row from the database as a list of its "storedesc" text and lets the user add,
 * rename or delete stores through one text-input dialog. onCreate opens the database, binds the
 * cursor to the list and puts the row count in the header. The add buttons open dialog2 in "ADD"
 * mode, and tapping a row stores its id in recId before opening dialog2 in modify mode. Each
 * successful change requeries the shared cursor so the list redraws, and onDestroy closes the
 * database.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

/** 
 * 
 * Bevásárlóhelyek nyilvántartása
 *
 */

public class MaintainStoresActivity extends ListActivity {

	/**
	 * Built with the activity as context when the field is set, but unusable until db.open() runs
	 * in onCreate.
	 */
	DBAdapter db = new DBAdapter(this); 
	TextView header; 
    /**
     * Row id of the last tapped list item, set in onListItemClick and read later by the update and
     * delete handlers.
     */
    Long recId;
    /**
     * Cursor shared by the adapter and the dialog handlers; requery() on it is what refreshes the
     * list after a change.
     */
    Cursor cur; 
    private String eredmeny = ""; 
    Vibrator vibra;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_stores_listview);
	             
	    int[] to = { R.id.label };
        String[] columns = new String[] { "storedesc" };    
	    // android.R.id.empty is the view a ListActivity shows while the list has no rows, so an
	    // empty list still offers an add action.
	    Button btEmpty = (Button) findViewById(android.R.id.empty);
	    ImageButton btAdd = (ImageButton) findViewById(R.id.btadd);
    	db.open();
    	header = (TextView) findViewById(R.id.header); 
    	// Header reads as the tab title plus the count in brackets, for example the title followed
    	// by " (3)" when three stores exist.
    	header.setText(getString(R.string.tab1)+" ("+db.getCountStores()+")"); 
   
	    // stores tábla tartalma
        cur = db.getAllStore();
        // The activity now drives the cursor's lifecycle, deactivating and requerying it along
        // with the activity.
        startManagingCursor(cur);
	
    	// SimpleCursorAdapter needs an "_id" column in the cursor, and that value is the id later
    	// passed to onListItemClick.
    	SimpleCursorAdapter adapter1 = new SimpleCursorAdapter( this,    	
                R.layout.tab_stores_row,
                cur,
                columns,                    
                to
                );
	          
	    ListView list = getListView();
	     	            
	    setListAdapter(adapter1);	     
	    registerForContextMenu(list);
	    
	    btEmpty.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            dialog2("ADD", getString(R.string.cmenu01), "");
	        }
	    });	        

	    btAdd.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            dialog2("ADD", getString(R.string.cmenu01), "");
	        }
	    });	        
	    
	 }
	  
    /**
     * mode "ADD" builds an insert dialog and any other mode builds a rename/delete dialog,
     * prefilled with indulo as the current name.
     */
    public void dialog2(final String mode, String title, final String indulo) { 
    	eredmeny = null;
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);

    	alert.setTitle(title);
 
    	// Set an EditText view to get user input 
    	final EditText input = new EditText(this);
    	alert.setView(input);

		input.setInputType(InputType.TYPE_CLASS_TEXT);
		input.setText(indulo);

    	// Both add handlers pass the literal "ADD", and every other caller passes "MODIFY".
    	if (mode=="ADD") {
	    	alert.setNegativeButton(getString(R.string.bt01), new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			eredmeny = input.getText().toString();
	    			// An empty entry inserts nothing and gives no message.
	    			if (eredmeny==null||eredmeny.length()==0) return; 
	    			long retf = db.insertStore(eredmeny);
	    			// Any non-zero result from insertStore counts as success.
	    			if (retf!=0)  {
	       		    	Toast.makeText(getApplicationContext(), getString(R.string.er001), Toast.LENGTH_SHORT).show(); 
	       		    	cur.requery();
	       		    	// Only add and delete change the row count, so only they rebuild the
	       		    	// header.
	       		    	header.setText(getString(R.string.tab1)+" ("+db.getCountStores()+")"); 
	    			} else { 
	       		    	Toast.makeText(getApplicationContext(), getString(R.string.er004), Toast.LENGTH_SHORT).show();
	    			} 
	    		}
	    	});

	    	// Has no action of its own and only closes the dialog.
	    	alert.setPositiveButton(getString(R.string.bt05), new DialogInterface.OnClickListener() {
	    	  public void onClick(DialogInterface dialog, int whichButton) {
	    	  }
	    	});
    	} else { 
	    	alert.setNegativeButton(getString(R.string.bt04), new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			eredmeny = input.getText().toString();
	    			if (eredmeny==null||eredmeny.length()<=0) return; 
	    			// Unchanged text skips the database write, so no success message appears.
	    			if (eredmeny.equals(indulo))  return; 
	    			boolean retb = db.updateStore(recId, eredmeny);
	    			if (retb) {
	       		    	Toast.makeText(getApplicationContext(), getString(R.string.er002), Toast.LENGTH_SHORT).show();
	       		    	cur.requery();		
	    			} else { 
	       		    	Toast.makeText(getApplicationContext(), getString(R.string.er005), Toast.LENGTH_SHORT).show();
	    			} 
	    		}
	    	});
	    	
	    	// Deletes the tapped row whatever text is in the field, including an empty one.
	    	alert.setNeutralButton(getString(R.string.bt03), new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			eredmeny = input.getText().toString();
	    			if (eredmeny==null) return ;
	    			try {
		    			db.deleteStore(recId);
		   		    	Toast.makeText(getApplicationContext(), getString(R.string.er003), Toast.LENGTH_SHORT).show();
		   		    	cur.requery();
		   		    	header.setText(getString(R.string.tab1) + " (" + db.getCountStores() + ")"); 
	    			} catch (Exception ex) { 
	  		    	   Toast.makeText(getApplicationContext(), getString(R.string.er006), Toast.LENGTH_SHORT).show();
	  		    	   // On failure the error toast is paired with a 100 ms vibration.
	  		    	   vibra = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	  			       vibra.vibrate(100); 
	    			} 
	    		}
	    	});    	
	    	
	    	alert.setPositiveButton(getString(R.string.bt05), new DialogInterface.OnClickListener() {
	    	  public void onClick(DialogInterface dialog, int whichButton) {
	    	  }
	    	});
    	} 

    	// Returns at once, and the button handlers run later on the UI thread.
    	alert.show();
    }
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // recId must be set before dialog2 runs, because the handlers read it only when clicked.
        recId = id; 
        dialog2("MODIFY", getString(R.string.cmenu02), db.getStore(recId));
    }    

  @Override
  public void onBackPressed() {  	
  	// When running inside a host activity, such as a tab container, back handling goes to the host
  	// instead of closing this child.
  	if (getParent() != null) {
  		getParent().onBackPressed();
  	} else {
  		Log.d("MaintainStoresActivity", "*** LOG: onBackPressed");
		finish();
		super.onBackPressed();
  	}
  }      
	
    @Override
    public void onDestroy() {
        // Pairs with db.open() in onCreate.
        db.close();
        super.onDestroy();
    }
}
