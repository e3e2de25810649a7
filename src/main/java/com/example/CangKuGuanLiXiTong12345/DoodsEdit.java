/*
 * Loads one goods row from tb_Doods by id and shows it in the same form the add screen uses, then
 * writes the edited values back with an update. onCreate reads the id from the launching intent,
 * selects the row, copies eight of its columns into the fields and relabels the save button. The
 * button runs the same ordered required-field checks as the add screen before Edit, finish and
 * process exit. Edit rebuilds the timestamp and the escaped values and updates only the row with
 * that id, leaving its ClassID and UserID columns as stored. Both launch-or-install helpers for
 * other apps are reachable from the options menu, and the website one also from a button.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;

import java.io.File;

public class DoodsEdit extends PublicClass2{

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
    
	
	int Row=0;


	
	  @Override
	    protected void onResume() {
	    	super.onResume();
		    StatService.onResume(this);
		    // Checked on every resume, so a failed login check met on return from the background
		    // closes the process as well.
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
	    	// Back exits the process instead of returning to the previous screen.
	    	finish();
	        System.exit(0);
		    return;
	    }

	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			 this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
			super.onCreate(savedInstanceState);
			
			// The add layout is reused, which is why the save button's text is replaced further
			// down.
			setContentView(R.layout.doods_add);
			
			BindingLayout();
			setTitle("编辑物品-仓库管理系统");
			
			// id is 0 when the intent lacks the extra. The same field selects the row here and
			// targets the update in Edit.
			id=StringOper.getActivityString(this, "id", 0);
			
	    	SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345); //连接数据库
			// id is an int, so it is concatenated into the where clause as a bare number. The
			// select names eleven columns, but only eight are copied into the form.
			Cursor cursor=SO.PublicSelect("Describe,SellingPrice,PurchasePrice,StorageLocation,Stock,Unit,ClassID,Name,UpdateTime,Sequence,UserID", "tb_Doods", "where id="+id, "order by id desc");
		   
    		// Only the first row is read. If no row has that id, the form stays empty, and a later
    		// save updates by that id and changes no row.
    		if(cursor.moveToNext()){
    			DescribeET.setText(cursor.getString(cursor.getColumnIndex("Describe")));
    			SellingPriceET.setText(cursor.getString(cursor.getColumnIndex("SellingPrice")));
    			PurchasePriceET.setText(cursor.getString(cursor.getColumnIndex("PurchasePrice")));
    			StorageLocationET.setText(cursor.getString(cursor.getColumnIndex("StorageLocation")));
    			StockET.setText(cursor.getString(cursor.getColumnIndex("Stock")));
    			UnitET.setText(cursor.getString(cursor.getColumnIndex("Unit")));
    			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
    			SequenceET.setText(cursor.getString(cursor.getColumnIndex("Sequence")));
	        }
    		// The connection is closed straight after reading, before any edits are made; Edit
    		// opens its own connection.
    		SO.closeButDoNotDelete(); 
    		
    		// The label is changed here, after the row is loaded, so the shared layout's button
    		// shows a save-changes caption.
    		CountButton.setText("保存修改");
			
            SWGJButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					ToWebsiteDirectory();
				}
            });
            CountButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					// Same rules as the add screen: only emptiness is tested, the first empty
					// required field is reported, and storage location and description may be
					// blank.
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
						// Edit completes before finish, so the update is written before the
						// process exits.
						Edit();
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
	     * Starts another activity of this app with the back stack cleared above it and the extra
	     * "ClassId" set to "1".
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
	 		// An installed package is launched at its MainActivity. The negative request code
	 		// means no result is returned here.
	 		if(ApkOper.isAvilible(this, PackageName)) {
	 			Intent i=new Intent();
	 		    ComponentName cn=new ComponentName(PackageName,MainActivity);
	 		    i.setComponent(cn);
	 		    startActivityForResult(i, -1);
	 		}else {
	 			// When the package is missing, any old APK copy in the external "db" folder is
	 			// deleted, the bundled raw resource is written there again, and the installer is
	 			// started on it.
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
	     * Same flow as ToWebsiteDirectory, with its own package, file name and raw resource.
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
	    public void Edit(){
		    Time t=new Time();
		    t.setToNow();
	    	int year = t.year ;                  
		    // Time.month starts at 0, so 1 is added to get the usual month number.
		    int monthly = t.month+1 ;      
		    int Day = t.monthDay ;
		    int hour=t.hour;//时
		    int minute=t.minute;//分
		    int second=t.second;//秒

			// No zero padding is applied; a minute of 5 appears as "5", not "05".
			String UpdateTime=year+"-"+monthly+"-"+Day+" "+hour+":"+minute+":"+second;
			
			// Single quotes are doubled so text fields cannot break the SQL literal
			String Name=NameET.getText().toString().replace("'", "''");
			// Numbers are parsed before use, so only the text fields needed quote doubling above.
			int Sequence=StringOper.ToInt(SequenceET.getText().toString());
			String Unit=UnitET.getText().toString().replace("'", "''");
			double Stock=StringOper.ToDouble(StockET.getText().toString());
			String StorageLocation=StorageLocationET.getText().toString().replace("'", "''");
			double PurchasePrice=StringOper.ToDouble(PurchasePriceET.getText().toString());
			double SellingPrice=StringOper.ToDouble(SellingPriceET.getText().toString());
			String Describe=DescribeET.getText().toString().replace("'", "''");
	    	SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345); //连接数据库  	
			// Nine columns are set, and UpdateTime is refreshed on every save. Numbers are written
			// as quoted text: a purchase price entered as 5 is parsed to a double and stored as
			// '5.0'. The where clause limits the change to the loaded id.
			SO.PublicUpdate("tb_Doods", 
					" set Describe = '"+Describe+"',SellingPrice = '"+SellingPrice+"',PurchasePrice = '"+PurchasePrice+"',StorageLocation = '"+StorageLocation+"',Stock = '"+Stock+"',Unit = '"+Unit+"',Name = '"+Name+"',Sequence = '"+Sequence+"',UpdateTime = '"+UpdateTime+"'", "where id="+id);
	    	SO.closeButDoNotDelete();  		    	
	    }
	    /**
	     * Row key read from the "id" intent extra in onCreate; it is shared by the initial select
	     * and the update in Edit.
	     */
	    private int id=0;
}
