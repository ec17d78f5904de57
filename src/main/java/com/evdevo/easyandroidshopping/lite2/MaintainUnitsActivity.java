/*
 * Shows every unit row from the database as a list of its "unitdesc" text and lets the user add,
 * rename or delete units through one text-input dialog. onCreate opens the database, binds the
 * cursor to the list and puts the unit count in the header. Add buttons call dialog2 in "ADD"
 * mode, and a row tap records its id in recId and calls dialog2 in modify mode. Successful changes
 * requery the shared cursor to redraw the list, and onDestroy closes the database.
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

public class MaintainUnitsActivity extends ListActivity {
	
	/**
	 * Created with the activity as context when the field is set, and opened only in onCreate.
	 */
	DBAdapter db = new DBAdapter(this); 
	TextView header; 
    /**
     * Id of the last tapped unit row, read by the rename and delete handlers after the dialog
     * closes.
     */
    Long recId;
    /**
     * Shared by the list adapter and the dialog callbacks, and requerying it refreshes the visible
     * rows.
     */
    Cursor cur; 
    private String eredmeny = ""; 
	Vibrator vibra;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_units_listview);
	             
	    int[] to = { R.id.label };		
        String[] columns = new String[] { "unitdesc" };    
	    // A ListActivity displays android.R.id.empty while there are no rows, so this button
	    // provides an add path on an empty list.
	    Button btEmpty = (Button) findViewById(android.R.id.empty);
	    ImageButton btAdd = (ImageButton) findViewById(R.id.btadd);
    	db.open();
    	header = (TextView) findViewById(R.id.header); 
    	// For example, with four units the header shows the title followed by " (4)".
    	header.setText(getString(R.string.tab3)+" ("+db.getCountUnits()+")"); 
   
	    // units tábla tartalma
        cur = db.getAllUnit();
        // Deactivation and requery of the cursor follow the activity's lifecycle from here on.
        startManagingCursor(cur);

    	// The cursor must expose an "_id" column, and its value becomes the id given to
    	// onListItemClick.
    	SimpleCursorAdapter adapter1 = new SimpleCursorAdapter( this,    	
                R.layout.tab_units_row,
                cur,
                columns,                    
                to
                );
	          
	    ListView list = getListView();
	 	     	            
	    setListAdapter(adapter1);	     
	    registerForContextMenu(list);
	    
	    btEmpty.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            dialog2("ADD", getString(R.string.cmenu07), "");
	        }
	    });	        
	    
	    btAdd.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	            dialog2("ADD", getString(R.string.cmenu07), "");
	        }
	    });	        
  	 
	}
	
    /**
     * "ADD" gives an insert dialog, and anything else gives a rename/delete dialog whose field
     * starts with indulo.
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
		
    	// The add buttons pass the literal "ADD", and onListItemClick passes "MODIFY".
    	if (mode=="ADD") {
	    	alert.setNegativeButton(getString(R.string.bt01), new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			eredmeny = input.getText().toString();
	    			// Blank input is ignored silently.
	    			if (eredmeny==null||eredmeny.length()==0) return; 
	    			long retf = db.insertUnit(eredmeny);
	    			// insertUnit succeeds whenever it returns anything other than zero.
	    			if (retf!=0)  {
	       		    	Toast.makeText(getApplicationContext(), getString(R.string.er001), Toast.LENGTH_SHORT).show(); 
	       		    	cur.requery();
	       		    	// The header count is refreshed after insert and delete, not after rename.
	       		    	header.setText(getString(R.string.tab3)+" ("+db.getCountUnits()+")"); 
	    			} else { 
	       		    	Toast.makeText(getApplicationContext(), getString(R.string.er004), Toast.LENGTH_SHORT).show();
	    			} 
	    		}
	    	});

	    	// Only dismisses the dialog.
	    	alert.setPositiveButton(getString(R.string.bt05), new DialogInterface.OnClickListener() {
	    	  public void onClick(DialogInterface dialog, int whichButton) {
	    	  }
	    	});
    	} else { 
	    	alert.setNegativeButton(getString(R.string.bt04), new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			eredmeny = input.getText().toString();
	    			if (eredmeny==null||eredmeny.length()<=0) return; 
	    			// Submitting the original name writes nothing and shows no toast.
	    			if (eredmeny.equals(indulo))  return; 
	    			boolean retb = db.updateUnit(recId, eredmeny);
	    			if (retb) {
	       		    	Toast.makeText(getApplicationContext(), getString(R.string.er002), Toast.LENGTH_SHORT).show();
	       		    	cur.requery();		
	    			} else { 
	       		    	Toast.makeText(getApplicationContext(), getString(R.string.er005), Toast.LENGTH_SHORT).show();
	    			} 
	    		}
	    	});
	    	
	    	// The delete applies to recId no matter what the field contains.
	    	alert.setNeutralButton(getString(R.string.bt03), new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int whichButton) {
	    			eredmeny = input.getText().toString();
	    			if (eredmeny==null) return ;
	    			try {
		    			db.deleteUnit(recId);
		   		    	Toast.makeText(getApplicationContext(), getString(R.string.er003), Toast.LENGTH_SHORT).show();
		   		    	cur.requery();
		   		    	header.setText(getString(R.string.tab3) + " (" + db.getCountUnits() + ")"); 	   		    	
	    			} catch (Exception ex) { 
	  		    	   Toast.makeText(getApplicationContext(), getString(R.string.er006), Toast.LENGTH_SHORT).show();
	  		    	   // A failed delete gives an error toast and a 100 ms vibration.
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

    	// Non-blocking, so the outcome arrives through the button callbacks.
    	alert.show();
    }    

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Must be stored first, since the callbacks built in dialog2 read recId only at click
        // time.
        recId = id;
        dialog2("MODIFY", getString(R.string.cmenu08), db.getUnit(recId));
    }    
	  
    @Override
    public void onBackPressed() {  	
    	// An embedded activity hands the back key to its host, while a standalone one finishes
    	// itself.
    	if (getParent() != null) {
    		getParent().onBackPressed();
    	} else {
    		Log.d("MaintainUnitsActivity", "*** LOG: onBackPressed");
  		                finish();
  		                super.onBackPressed();
    	}
    } 
    
    @Override
    public void onDestroy() {
        // Matches the db.open() call in onCreate.
        db.close();
        super.onDestroy();
    }
}
