/*
 * Records one stock-out for a single goods item. onCreate reads the goods id from the intent and
 * loads that item's name, unit and stock from tb_Doods into fields and views. The count button
 * checks that quantity and price were entered, then calls add. add rejects quantities above the
 * loaded Stock; otherwise it inserts a tb_Withdraw row and lowers Stock in tb_Doods by the same
 * amount. On success the process exits; on failure the screen stays open with a message.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import java.io.File;

public class WithdrawAdd extends PublicClass2 {
	
	private String UserID;
	private EditText DescribeET,PlaceET,QuantityET,PriceET,NameET;
	private TextView UnitTV;
	private Button CountButton,SWGJButton,Button02,Button03;
	int Row = 0;
	private String[] RowIDs = new String[600];
	private ListView listView = null;
	/**
	 * Start empty and keep that value if no tb_Doods row matches, so the insert then writes empty
	 * name and unit.
	 */
	private String Name="",Unit="";
	private int ClassID=0,GoodsID=0;
	/**
	 * Stock as loaded in onCreate; add compares against this snapshot, not a fresh read.
	 */
	double Stock=0;

	@Override
	protected void onResume() {
		super.onResume();
	    StatService.onResume(this);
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
		finish();
		System.exit(0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.withdraw_add);	
		
		BindingLayout();
		
		setTitle("添加出库-仓库管理系统");
		
		UserID = GetPreferences("UserID", "0");
		
		// The goods id arrives under the intent key "id"; both values default to 0.
		ClassID = StringOper.getActivityString(this, "ClassID", 0);
		GoodsID = StringOper.getActivityString(this, "id", 0);
		
		SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/",
				"cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
		Cursor cursor =SO.PublicSelect("Name,Unit,Stock", 
				"tb_Doods","where id="+GoodsID,
				"order by id desc");
		// Only the first matching row is used; with no match Stock stays 0, so add rejects any
		// quantity of 1 or more.
		if( cursor.moveToNext() ){
			Unit = cursor.getString(cursor.getColumnIndex("Unit"));
			Stock = StringOper.ToDouble(cursor.getString(cursor.getColumnIndex("Stock")));
			Name = cursor.getString(cursor.getColumnIndex("Name"));
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
			UnitTV.setText(cursor.getString(cursor.getColumnIndex("Unit")));
	   	}
		SO.closeButDoNotDelete();
	   	
		SWGJButton.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				ToWebsiteDirectory();
			}
		});
		
		CountButton.setOnClickListener( new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Quantity must parse to an int of at least 1, and price just has to be non-empty,
				// before add runs.
				if( StringOper.ToInt(QuantityET.getText().toString()) < 1 ) {
					LocatableMessage( "\n\n请输入物品出库数量！" +
							"\n\n", 0, 200);
				}else if(PriceET.getText().toString().length()<1){
					LocatableMessage( "\n\n请输入出货价格！" +
							"\n\n", 0, 200);
				}else if(add()){
					finish();
					System.exit(0);
				}
			}
		});

	} // end of onCreate
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		// Handle item selection
		switch (item.getItemId()) {
        	case R.id.Options1:
        		ToWebsiteDirectory();
          		break;
        	case R.id.Options2:
        		ToCountdown();
				break;
			default:
				break;
        }
        return true;
	}
	
	public void BindingLayout(){	
		SWGJButton = (Button)findViewById(R.id.SWGJButton);
		CountButton = (Button)findViewById(R.id.CountButton);
		UnitTV = (TextView)findViewById(R.id.UnitTV);
		NameET = (EditText)findViewById(R.id.NameET);
		QuantityET = (EditText)findViewById(R.id.QuantityET);
		PriceET = (EditText)findViewById(R.id.PriceET);
		PlaceET = (EditText)findViewById(R.id.PlaceET);
		DescribeET = (EditText)findViewById(R.id.DescribeET);
	} 
	
	// Java调用Activity
	public void ToActivity(Class<?> cls){
		Intent intent = new Intent(); 
		intent.setClass(this, cls); 
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		intent.putExtra( "ClassId","1");
		startActivity(intent);
	}
	public void ToWebsiteDirectory(){
		String PackageName = "com.src.zhang.YiErSanLingLiuWangZhiDaQuan";
		String MainActivity ="com.src.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		if(ApkOper.isAvilible(this,PackageName)){
			Intent i = new Intent();
		    ComponentName cn = new ComponentName(PackageName,MainActivity);
		    i.setComponent(cn);
		    startActivityForResult(i,-1);
		}else{
			String Path = FileOper.GetSDDirectory()+"db";
	    	String FilePath = Path+"/yesllwzdq.apk";
	    	
      		File file = new File(FilePath);
      		FileOper fo = new FileOper();
      		fo.deleteFile(file);
      		
	    	FileOper.MemoryFileToSD(this,"db","yesllwzdq.apk",R.raw.yesllwzdq);
	    	ApkOper.installApk(this, FileOper.GetSDDirectory()+"db/","yesllwzdq.apk");
	    }
	}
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
	
	/**
	 * Returns false and writes nothing when Stock is below the entered quantity; otherwise inserts
	 * and updates with one helper, then returns true.
	 */
	public boolean add(){
		boolean IfDone = true;
		Time t = new Time();
        t.setToNow();
        int year = t.year;
        // Time.month is zero-based, so a month value of 0 is written as 1.
        int monthly = t.month+1;
        int Day = t.monthDay;
        int hour = t.hour;  
        int minute = t.minute;  
        int second = t.second;
        // Fields are not zero-padded, so a minute of 5 appears as "5"; StorageList later keeps
        // only the text before the space.
        String UpdateTime = year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second;
        
        double Quantity = StringOper.ToDouble(QuantityET.getText().toString());
        
        // Equal values pass: Stock 10 with quantity 10 is allowed and leaves 0, while quantity 12
        // is rejected.
        if( Stock < Quantity ) {
        	IfDone = false;
        	LocatableMessage( "库存不足，库存少于"+Quantity+Unit, 0, 200);
        }else{
	        double Price = StringOper.ToDouble(PriceET.getText().toString());
	        String Place = PlaceET.getText().toString();
	        String Describe = DescribeET.getText().toString();
	        SqliteOper SO = new SqliteOper(this,"/CangKuGuanLiXiTong12345/",
					"cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
	        // 单引号转义，防止SQL注入
	        SO.PublicInsert("tb_Withdraw", 
					"Unit,GoodsID,Describe,Place,Quantity,Name,UpdateTime,Price,UserID",
					"'"+String.valueOf(Unit).replace("'", "''")+"','"+GoodsID+"','"+
					Describe.replace("'", "''")+"','"+
					Place.replace("'", "''")+"','"+Quantity+"','"+
					String.valueOf(Name).replace("'", "''")+"','"+UpdateTime+
					"','"+Price+"','"+UserID+"'"); 
	        // Quantity is a double, so 3 entered becomes " set Stock = Stock-3.0", run after the
	        // withdraw row is inserted.
	        SO.PublicUpdate("tb_Doods", " set Stock = Stock-"+Quantity, "where id="+GoodsID);
			SO.closeButDoNotDelete();
        }
	  	// Stays true unless the stock check failed.
	  	return IfDone;
	}
	
}// end of class
