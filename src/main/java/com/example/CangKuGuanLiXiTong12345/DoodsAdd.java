/*
 * Collects a new goods record from a form and inserts it into the tb_Doods table of a local SQLite
 * database. onCreate binds the views, reads the current user from preferences and the category
 * from the launching intent, then wires the save button. That button checks the required fields in
 * a fixed order, calls add, and closes the activity. add stamps the current time, escapes the text
 * fields and builds one insert. Two helper methods, reached from the options menu or a button,
 * either open another installed app or write a bundled APK to external storage and start its
 * installation.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;

import java.io.File;

public class DoodsAdd extends PublicClass2{

	private Button SWGJButton;
	private Button CountButton;

    private EditText NameET;
    private EditText SequenceET;
    private EditText UnitET;
    private EditText StockET;
    private EditText StorageLocationET;
    private EditText PurchasePriceET;
    private EditText SellingPriceET;
    private EditText DescribeET;

	private String UserID;
	
	int Row=0;


	
	  @Override
	    protected void onResume() {
	    	super.onResume();
		    StatService.onResume(this);
		    // This check runs on every resume, not only on creation, so a failed login check met
		    // on return from the background also ends the process.
		    if(IfLogin2()==false){
		    	finish();
                System.exit(0);
			}
	    }
		protected void onPause() {
			super.onPause();
			StatService.onPause(this);
		}
	   @Override
	    public void onBackPressed() {
	    	// Back ends the whole process rather than only popping this activity.
	    	finish();
	        System.exit(0);
		    return;
	    }

	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			 // Fullscreen is requested before super.onCreate and setContentView, so the flag is
			 // already on the window when its content is created.
			 this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.doods_add);
			
			BindingLayout();
			setTitle("添加物品-仓库管理系统");
			
			// UserID stays the stored string and is "0" when no user has been saved; it is written
			// unchanged into the insert.
			UserID=GetPreferences("UserID", "0");
			
			ClassID=StringOper.getActivityString(this, "ClassID", 0);
			
            SWGJButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ToWebsiteDirectory();
				}
            });
            CountButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					// Only emptiness is checked, and the first empty required field found is the
					// one reported; storage location and description may be blank. Numeric text is
					// not validated here and goes straight to StringOper's parsers in add.
					if(NameET.getText().toString().length()<1){
						LocatableMessage("\n\n请输入物品名称！\n\n",0,200);
					}else if(UnitET.getText().toString().length()<1){
						LocatableMessage("\n\n请输入物品单位！\n\n",0,200);
					}else if(StockET.getText().toString().length()<1){
						LocatableMessage("\n\n请输入库存数量！\n\n",0,200);
					}else if(PurchasePriceET.getText().toString().length()<1){
						LocatableMessage("\n\n请输入买入价格！\n\n",0,200);
					}else if(SellingPriceET.getText().toString().length()<1){
						LocatableMessage("\n\n请输入卖出价格！\n\n",0,200);
					}else if(SequenceET.getText().toString().length()<1){
						LocatableMessage("\n\n请输排序编号！\n\n",0,200);
					}else{
						// add runs synchronously before finish, so the row is written before the
						// process exits.
						add();
						finish();
	                    System.exit(0);
					}
				}
            });

		}
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	    	// Inflate the menu; this adds items to the action bar if it is present.
	    	getMenuInflater().inflate(R.menu.main, menu);
	    	return true;
	    }
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	super.onOptionsItemSelected(item);
	        switch (item.getItemId()) {
	        case R.id.Options1:
	        	ToWebsiteDirectory();
	            break;
	            
	        case R.id.Options2:
	        	ToCountdown();
	            break;
	        }  
	    	return true; 
	    } 
	    public void BindingLayout(){
	        SWGJButton=(Button)findViewById(R.id.SWGJButton);
	        CountButton=(Button)findViewById(R.id.CountButton);

	        NameET=(EditText)findViewById(R.id.NameET);
	        SequenceET=(EditText)findViewById(R.id.SequenceET);
	        UnitET=(EditText)findViewById(R.id.UnitET);
	        StockET=(EditText)findViewById(R.id.StockET);
	        StorageLocationET=(EditText)findViewById(R.id.StorageLocationET);
	        PurchasePriceET=(EditText)findViewById(R.id.PurchasePriceET);
	        SellingPriceET=(EditText)findViewById(R.id.SellingPriceET);
	        DescribeET=(EditText)findViewById(R.id.DescribeET);

	    }
	    
	    /**
	     * Starts another activity of this app with the back stack cleared above it, always passing
	     * the extra "ClassId" with the value "1".
	     */
	    public void ToActivity(Class<?> cls){
			Intent intent = new Intent();
			intent.setClass(this, cls);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("ClassId", "1");
			startActivity(intent);
		}
	    public void ToWebsiteDirectory(){
	 	   String PackageName="com.src.maker.YiErSanLingLiuWangZhiDaQuan";
	 	   String MainActivity=PackageName+".MainActivity";
	 		// If the package is installed, its MainActivity is launched directly. A negative
	 		// request code means no result is delivered back, so this acts like startActivity.
	 		if(ApkOper.isAvilible(this, PackageName)) {
	 			Intent i=new Intent();
	 		    ComponentName cn=new ComponentName(PackageName,MainActivity);
	 		    i.setComponent(cn);
	 		    startActivityForResult(i, -1);
	 		}else {
	 			// Otherwise any earlier copy of the APK in the "db" folder on external storage is
	 			// deleted, the raw resource is written there again, and the installer is opened on
	 			// that file.
	 			String Path=FileOper.GetSDDirectory()+"db";
	 			String FilePath=Path+"/yesllwzdq.apk";
	 			File file = new File(FilePath); 
	 			FileOper fo=new FileOper();
	 			fo.deleteFile(file);
	 			FileOper.MemoryFileToSD(this,"db", "yesllwzdq.apk", R.raw.yesllwzdq); 
	        	ApkOper.installApk(this,FileOper.GetSDDirectory()+"db/","yesllwzdq.apk");
	 		}
	     }
	    /**
	     * Same launch-or-install flow as ToWebsiteDirectory, for a different package, APK name and
	     * raw resource.
	     */
	    public void ToCountdown(){
	 	   String PackageName="com.example.DaoJiShiRuanJian12345";
	 	   String MainActivity=PackageName+".MainActivity";
	 		if(ApkOper.isAvilible(this, PackageName)) {
	 			Intent i=new Intent();
	 		    ComponentName cn=new ComponentName(PackageName,MainActivity);
	 		    i.setComponent(cn);
	 		    startActivityForResult(i, -1);
	 		}else {
	 			String Path=FileOper.GetSDDirectory()+"db";
	 			String FilePath=Path+"/djsrj.apk";
	 			File file = new File(FilePath); 
	 			FileOper fo=new FileOper();
	 			fo.deleteFile(file);
	 			FileOper.MemoryFileToSD(this,"db", "djsrj.apk", R.raw.djsrj); 
	        	ApkOper.installApk(this,FileOper.GetSDDirectory()+"db/","djsrj.apk");
	 		}
	     }
	    public void add(){
		    Time t=new Time();
		    t.setToNow();
	    	int year = t.year ;                  
		    // Time.month counts from 0, so the first month becomes 1 here.
		    int monthly = t.month+1 ;      
		    int Day = t.monthDay ;
		    int hour=t.hour;//时
		    int minute=t.minute;//分
		    int second=t.second;//秒

			// Fields are not zero-padded, so a time of 9:05:07 is stored as "9:5:7".
			String UpdateTime=year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second;
			
			// Single quotes are doubled so text fields cannot break the SQL literal
			String Name=NameET.getText().toString().replace("'", "''");
			// Numeric values need no quote escaping because they are parsed into int or double
			// before being concatenated.
			int Sequence=StringOper.ToInt(SequenceET.getText().toString());
			String Unit=UnitET.getText().toString().replace("'", "''");
			double Stock=StringOper.ToDouble(StockET.getText().toString());
			String StorageLocation=StorageLocationET.getText().toString().replace("'", "''");
			double PurchasePrice=StringOper.ToDouble(PurchasePriceET.getText().toString());
			double SellingPrice=StringOper.ToDouble(SellingPriceET.getText().toString());
			String Describe=DescribeET.getText().toString().replace("'", "''");
	    	SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345); //连接数据库  	
			// Every value is sent as a quoted literal, numbers included: a parsed stock of 12 is a
			// double and is written as '12.0', while a Sequence of 3 becomes '3'. The column list
			// and the value list must keep the same order.
			SO.PublicInsert("tb_Doods", "Describe,SellingPrice,PurchasePrice,StorageLocation,Stock,Unit,ClassID,Name,UpdateTime,Sequence,UserID", "'"+Describe+"','"+SellingPrice+"','"+PurchasePrice+"','"+StorageLocation+"','"+Stock+"','"+Unit+"','"+ClassID+"','"+Name+"','"+UpdateTime+"','"+Sequence+"','"+UserID+"'");
	    	SO.closeButDoNotDelete();  	
	    }
	    /**
	     * Category for the new row, read in onCreate from the "ClassID" intent extra, with 0 when
	     * the extra is absent.
	     */
	    private int ClassID=0;
}
