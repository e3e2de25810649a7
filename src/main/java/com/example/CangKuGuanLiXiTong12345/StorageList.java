/*
 * Lists stock-in records from the local SQLite database and lets the user open or delete one.
 * onCreate selects rows from tb_Storage, filtered by goods id when GoodsID is above zero and by
 * user otherwise, newest first. It fills a SimpleAdapter and, in parallel, RowIDs, so a tapped
 * list position maps straight to a record id or to one of two extra "AD" rows. Tapping a record
 * opens a dialog whose buttons start StorageEdit, or delete the row and restart this list. The two
 * "AD" rows launch another installed app, or first install it from a bundled APK.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageList extends PublicClass 
implements AdapterView.OnItemClickListener {
	
	/**
	 * Read from preferences in onCreate, with "0" when none is stored; used only in the default
	 * where clause.
	 */
	private String UserID;
	private Button button1,button2;
	private ListView listView = null;
	/**
	 * Zero, the default, means no goods filter and the list falls back to the user filter; the
	 * value is also passed on as an extra to edit and reload.
	 */
	private int GoodsID = 0;
	/**
	 * Index i holds the id for list position i, or "AD1"/"AD2" for the extra rows; onItemClick
	 * reads it by position.
	 */
	private String[] RowIDs;
	
	@Override
	protected void onResume() {
		super.onResume();
	    StatService.onResume(this);
		// Whenever IfLogin2 returns false, the activity finishes and the whole process is killed.
		if( !IfLogin2() ) {
			finish();
			System.exit(0);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	public void onBackPressed(){
		// Back kills the process rather than returning to a previous activity.
		finish();
		System.exit(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, so it comes first here.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		UserID = GetPreferences("UserID", "0");
		
		GoodsID = StringOper.getListActivityString(this, "GoodsID", 0);
		
		setContentView(R.layout.list3);	
		
		BindingLayout();
		
		String where = "where UserID="+UserID;
		// A goods filter replaces the user filter rather than adding to it, so every user's
		// records for that goods are listed.
		if( GoodsID > 0 ) where = "where GoodsID="+GoodsID;
		
		SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/",
				"cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		Cursor cursor =SO.PublicSelect("id,Name,UpdateTime,Quantity,Unit,GoodsID", 
				"tb_Storage",where,"order by id desc");
		// Two extra slots leave room for the "AD1" and "AD2" rows, e.g. 5 records give length 7
		// with ids at 0 to 4.
		RowIDs = new String[cursor.getCount() + 2];
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		int Row=0;
	   	while( cursor.moveToNext() ){
	   		RowIDs[Row] = cursor.getString(cursor.getColumnIndex("id"));
	   		Map<String, Object> map2 = new HashMap<String, Object>();
	   		// Text is the part of UpdateTime before its first space, then name, a fixed label,
	   		// quantity and unit, with no separators.
	   		map2.put("TextView01", 
	   				cursor.getString(cursor.getColumnIndex("UpdateTime")).split(" ")[0]+
	   				cursor.getString(cursor.getColumnIndex("Name"))+"入库"+
	   				cursor.getString(cursor.getColumnIndex("Quantity"))+
	   				cursor.getString(cursor.getColumnIndex("Unit")));  
	   		lists.add(map2);
	   		Row++;
	   	}
	   	// The two extra rows are added only when there are more than three records; with 5 records
	   	// they land at positions 5 and 6 and Row ends at 7.
	   	if( Row > 3 ) {
	   		RowIDs[Row] = "AD1";
	   		Map<String, Object> map3 = new HashMap<String, Object>();
	   		map3.put("TextView01", "                  生日倒计时");  
		   	lists.add(map3);
		   	Row++;
		   	RowIDs[Row] = "AD2";
	   		Map<String, Object> map4 = new HashMap<String, Object>();
	   		map4.put("TextView01", "                  我的浏览器");  
		   	lists.add(map4);
		   	Row++;
	   	}
	   	SimpleAdapter adapter = 
	   	new SimpleAdapter(this, lists, R.layout.list_row2, 
				new String[] { "TextView01"}, 
				new int[] { R.id.TextView01});
		setListAdapter(adapter);
		listView = getListView();
		listView.setOnItemClickListener(this);
		// The cursor has been read in full by now, so the helper can be closed here.
		SO.closeButDoNotDelete();
		
		// Both buttons are hidden, so their listeners below only run if something shows them
		// again.
		button1.setVisibility(android.view.View.GONE);
		button2.setVisibility(android.view.View.GONE);
		
		// Row is still zero only when the query returned no records, because the extra rows need
		// at least four.
		if( Row == 0 ) {
			LocatableMessage( "\n\n暂时没有入库记录!" +
					"\n\n", 0, 200);
		}
		
		button1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				ToActivity(StorageAdd.class,"","");
			}
		});
		
		button2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				ToWebsiteDirectory();
			}
		});

	} // end of onCreate
	
	// Java调用Activity
	public void ToActivity(Class<?> cls,
							String GoodsIDXC,String StorageIDXC){
		// CLEAR_TOP brings back an existing instance of the target and drops activities above it;
		// both ids travel as String extras.
		Intent intent = new Intent();              
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		intent.setClass(this, cls); 
		intent.putExtra("GoodsID", GoodsIDXC);
		intent.putExtra("StorageID", StorageIDXC);
		startActivity(intent);
	}
	public void ToWebsiteDirectory(){
		String PackageName = "com.src.zhang.YiErSanLingLiuWangZhiDaQuan";
		String MainActivity ="com.src.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		// When the package is installed, its main activity is launched by explicit component name.
		if(ApkOper.isAvilible(this,PackageName)){
			Intent i = new Intent();
		    ComponentName cn = new ComponentName(PackageName,MainActivity);
		    i.setComponent(cn);
		    // A negative request code means no result is returned, so this works like
		    // startActivity.
		    startActivityForResult(i,-1);
		}else{
			// Any old copy on external storage is deleted first, so the bundled raw APK is written
			// fresh before install is requested.
			String Path = FileOper.GetSDDirectory()+"db";
	    	String FilePath = Path+"/yesllwzdq.apk";
	    	
      		File file = new File(FilePath);
      		FileOper fo = new FileOper();
      		fo.deleteFile(file);
      		
	    	FileOper.MemoryFileToSD(this,"db","yesllwzdq.apk",R.raw.yesllwzdq);
	    	ApkOper.installApk(this, FileOper.GetSDDirectory()+"db/","yesllwzdq.apk");
	    }
	}
	/**
	 * Same pattern as ToWebsiteDirectory, for a different package and bundled APK.
	 */
	public void ToCountdown(){
		String PackageName = "com.example.DaoJiShiRuanJian12345";
		String MainActivity ="com.example.DaoJiShiRuanJian12345.MainActivity";
		if(ApkOper.isAvilible(this,PackageName)){
			Intent i = new Intent();
		    ComponentName cn = new ComponentName(PackageName,MainActivity);
		    i.setComponent(cn);
		    startActivityForResult(i,-1);
		}else{
			String Path = FileOper.GetSDDirectory()+"db";
	    	String FilePath = Path+"/djsrj.apk";
	    	
      		File file = new File(FilePath);
      		FileOper fo = new FileOper();
      		fo.deleteFile(file);
      		
	    	FileOper.MemoryFileToSD(this,"db","djsrj.apk",R.raw.djsrj);
	    	ApkOper.installApk(this, FileOper.GetSDDirectory()+"db/","djsrj.apk");
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so the menu stays empty.
		return true;
	}
		
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes RowIDs directly, since RowIDs and the adapter list were filled in the
		// same order.
		if(StringOper.equals(RowIDs[position],"AD1") ) {
			ToCountdown();
		}else if(StringOper.equals(RowIDs[position],"AD2") ){
			ToWebsiteDirectory();
		}else if(StringOper.equals(RowIDs[position],"title")){
		}else{
			// Any other entry is a tb_Storage id, passed to the dialog as a string.
			ShowAlertDialog(RowIDs[position]);
		}
	}
	
	public void BindingLayout(){	
		button1 = (Button)findViewById(R.id.button1);
		button2 = (Button)findViewById(R.id.button2);
	} 
	
	private void ShowAlertDialog(final String StorageIDXC)
    {
    	AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();
    	// show() must come before setContentView on the window, because the custom layout is set
    	// on the dialog's live window.
    	AlertDialog1.show();
     	Window window1 = AlertDialog1.getWindow();
     	window1.setContentView(R.layout.alert_dialog4);
     	
    	Button Button01 = (Button)window1.findViewById(R.id.Button01);
    	Button01.setOnClickListener( new OnClickListener(){
    		@Override
            public void onClick(View arg0) {
    			AlertDialog1.cancel();
    			ToActivity(StorageEdit.class,GoodsID+"",StorageIDXC);
    		}
    	});
    	
    	Button Button02 = (Button)window1.findViewById(R.id.Button02);
    	Button02.setOnClickListener( new OnClickListener(){
    		@Override
            public void onClick(View arg0) {
    			AlertDialog1.cancel();
    			// Removes the tb_Storage row, then starts this list again; CLEAR_TOP makes
    			// onCreate rerun the query.
    			Delete("tb_Storage","where id="+StorageIDXC);
    			ToActivity(StorageList.class,GoodsID+"",StorageIDXC);
    		}
    	});
    	
    }
	
}// end of class
