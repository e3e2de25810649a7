/*
 * Shows one tb_Withdraw record, picked by the WithdrawID extra, and saves changes to three of its
 * fields. onCreate binds the views, reads the record through SqliteOper and fills the form. The
 * save button checks Quantity and Price, calls Edit, then finishes and ends the process. Edit
 * rewrites Describe, Price and Place of the same row by WithdrawID, so onCreate must set
 * WithdrawID before any save. The menu and the first button open one of two helper apps,
 * installing the bundled package from raw resources first when it is absent.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import java.io.File;

public class WithdrawEdit extends PublicClass2 {

	int Row=0;
	private String[] RowIDs = new String[600]; 
	private ListView listView = null;
	private Button SWGJButton;
	private Button CountButton;
	private Button Button02; 
	private Button Button03; 
	private TextView UnitTV; 
	
	private EditText NameET; //商品名称
	private EditText QuantityET; //数量
	private EditText PriceET; //价格
	private EditText PlaceET;
	private EditText DescribeET; //描述
	private EditText UpdateTimeET; //修改时间
	private String UserID;
	private String Name="",Unit="";
	/**
	 * Name and Unit are copied from the loaded record. WithdrawID comes from the launching intent,
	 * with 0 passed as the default, and is used unchanged in both the query and the update.
	 */
	private int ClassID=0,WithdrawID=0;
	@Override
	protected void onResume() {
		super.onResume();
	    //百度统计
		StatService.onResume(this);       
		// Runs on every return to this screen. When the inherited login check fails, the activity
		// is finished and System.exit(0) ends the whole process rather than returning to a
		// previous screen.
		if(! super.IfLogin2()){ //判断是否登录
			finish();
			System.exit(0);
		}
	}
	@Override
	protected void onPause() {
	    super.onPause();
	    //百度统计
	    StatService.onPause(this); 
	}
	
	public void onBackPressed(){ 
		// Back terminates the whole process instead of only closing this activity.
		finish();
		System.exit(0);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flags are set on the window before super.onCreate and setContentView, so
        // the first layout pass already uses them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏   
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_edit);
		// The views must be bound before the cursor below writes into them, or the setText calls
		// would reach null fields.
		BindingLayout();
		setTitle("查看出库-仓库管理系统");
		//获取userid
		UserID=GetPreferences( "UserID", "0");
		//获取ClassID
        ClassID=StringOper.getActivityString( this, "ClassID", 0);
        //获取WithdrawID ,表示点击了查看按钮
        WithdrawID=StringOper.getActivityString( this, "WithdrawID", 0);
        //创建数据库
        SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
        //查询数据
        Cursor cursor =SO.PublicSelect("Name,Unit,UpdateTime,Quantity,Place,Describe,Price", 
        		"tb_Withdraw", "where id="+WithdrawID, "order by id desc");
    	// Only the first row is read. With no match the form keeps its layout values, and Name and
    	// Unit stay empty strings.
    	if (cursor.moveToNext()) {
    		Unit=cursor.getString( cursor.getColumnIndex("Unit"));
    		Name=cursor.getString( cursor.getColumnIndex("Name"));
			NameET.setText(cursor.getString( cursor.getColumnIndex("Name")));
			UnitTV.setText(cursor.getString( cursor.getColumnIndex("Unit")));
			QuantityET.setText(cursor.getString( cursor.getColumnIndex("Quantity")));
			PlaceET.setText(cursor.getString( cursor.getColumnIndex("Place")));
			DescribeET.setText(cursor.getString( cursor.getColumnIndex("Describe")));
			PriceET.setText(cursor.getString( cursor.getColumnIndex("Price")));
			UpdateTimeET.setText(cursor.getString( cursor.getColumnIndex("UpdateTime")));
    	}
    	// The cursor is fully read before the database helper is closed.
    	SO.closeButDoNotDelete();
		CountButton.setText("保存修改");
        SWGJButton.setOnClickListener(new View.OnClickListener() { 
	           public void onClick(View v) {
	        	   //跳转到网址大全
	               ToWebsiteDirectory();
	           }
	    });  
      	
        //保存
		 CountButton.setOnClickListener(new View.OnClickListener() { 
	           public void onClick(View v) { 
	        	   // Quantity must parse to 1 or more, so "0" shows the quantity message, while
	        	   // Price only needs one character. Quantity is checked here, but Edit does not
	        	   // write it.
	        	   if(StringOper.ToInt( QuantityET.getText().toString())<1){
	        		   //给出提示
	        		   LocatableMessage( "\n\n请输入物品入库数量！\n\n", 0, 200);
	        	   }else if(PriceET.getText().toString().length()<1){
	        		   //给出提示
	        		   LocatableMessage( "\n\n请输入进货价格！\n\n", 0, 200);
	        	   }else{
		               //修改
		        	   Edit();
		        	   //结束当前activity
		        		finish(); 
		            	// After a save the process is ended, the same as on Back.
		            	System.exit(0);
	        	   }
	           }
	     });
	}
	
	/**
	 * 添加 Menu 创建优化菜单, 用户按下 Menu 键后,会调用该方法
	 */
	 public boolean onCreateOptionsMenu(Menu menu) {
	        getMenuInflater().inflate(R.menu.main, menu);
		return true; 
	 }
	 
	/**
	 * Menu 项的点击监听方法
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The method always returns true, so every item, including ids that match no case, counts
		// as handled.
		super.onOptionsItemSelected( item);
		//判断点击选项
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
	
	/**
	 * 关联布局文件
	 */
	public void BindingLayout(){
		SWGJButton=(Button) findViewById( R.id.SWGJButton);
		//保存
		CountButton=(Button) findViewById( R.id.CountButton);
		UnitTV=(TextView) findViewById( R.id.UnitTV);
		NameET=(EditText) findViewById( R.id.NameET);
		QuantityET=(EditText) findViewById( R.id.QuantityET);
		PriceET=(EditText) findViewById( R.id.PriceET);
		PlaceET=(EditText) findViewById( R.id.PlaceET);
		DescribeET=(EditText) findViewById( R.id.DescribeET); 
		UpdateTimeET=(EditText) findViewById( R.id.UpdateTimeET);
	}
	
	
	
	/**
	 * 跳转到activity
	 * 功能
	 * IntentClass 目标页面
	 */
    public void ToActivity(Class<?> IntentClass){
		Intent intent=new Intent();
	    intent.setClass( this, IntentClass);
	    //清除其他位于目标页面之上的页面
	    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra("ClassId", "1");
        //启动指定Activity页面
        startActivity( intent);
    }
    
    /**
	 * 跳转到网址大全
	 */
	 public void ToWebsiteDirectory(){
		 String PackageName="com.src.sample.YiErSanLingLiuWangZhiDaQuan";
		 String MainActivity="com.src.sample.YiErSanLingLiuWangZhiDaQuan.MainActivity";
		 // If the helper package is installed, its MainActivity is started through an explicit
		 // component, and request code -1 means no result is delivered back. Otherwise
		 // <SD>/db/yesllwzdq.apk is deleted, written again from R.raw.yesllwzdq and handed to the
		 // installer. Path and the installApk directory name the same file.
		 if(ApkOper.isAvilible( this, PackageName)){
			 Intent i = new Intent();   
	    	 ComponentName cn = new ComponentName(PackageName, MainActivity); 
	    	 i.setComponent( cn);
	    	 startActivityForResult( i, -1);
		 
		 }else{//从资源复制安装包并安装
			 String Path=FileOper.GetSDDirectory()+"db";
			 String FilePath=Path+"/yesllwzdq.apk";
		 	 File file=new File(FilePath);
		 	 //初始化工具类
		 	 FileOper fo=new FileOper();
		 	 //删除旧的安装包
		 	 fo.deleteFile( file);
		 	 //复制apk文件到sd卡
			 FileOper.MemoryFileToSD(this,"db","yesllwzdq.apk",R.raw.yesllwzdq);
			 //安装
			 ApkOper.installApk(this,FileOper.GetSDDirectory()+"db/","yesllwzdq.apk");
		 }
   }
	 
	 /**
	 * 跳转到倒计时软件
	 */
	 public void ToCountdown(){
		 // Same flow as ToWebsiteDirectory, using djsrj.apk and R.raw.djsrj.
		 String PackageName="com.example.DaoJiShiRuanJian12345";
		 String MainActivity="com.example.DaoJiShiRuanJian12345.MainActivity";
		 if(ApkOper.isAvilible( this, PackageName)){
			 Intent i = new Intent();   
	    	 ComponentName cn = new ComponentName(PackageName, MainActivity); 
	    	 i.setComponent( cn);
	    	 startActivityForResult( i, -1);
		 
		 }else{//从资源复制安装包并安装
			 String Path=FileOper.GetSDDirectory()+"db";
			 String FilePath=Path+"/djsrj.apk";
		 	 File file=new File(FilePath);
		 	 //初始化工具类
		 	 FileOper fo=new FileOper();
		 	 //删除旧的安装包
		 	 fo.deleteFile( file);
		 	 //复制apk文件到sd卡
			 FileOper.MemoryFileToSD(this,"db","djsrj.apk",R.raw.djsrj);
			 //安装
			 ApkOper.installApk(this,FileOper.GetSDDirectory()+"db/","djsrj.apk");
		 }
	 }	 
    
    /**
     * Only Describe, Price and Place are written, each quoted as text, and the row is matched by
     * the WithdrawID loaded in onCreate. A database helper is opened and closed around this single
     * update.
     */
    public void Edit(){
    	//转义单引号，防止SQL注入
    	String Describe= DescribeET.getText().toString().replace("'", "''");
    	String Price= PriceET.getText().toString().replace("'", "''");
    	String Place= PlaceET.getText().toString().replace("'", "''");
    	//创建数据库
    	SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
    	//修改数据
    	SO.PublicUpdate("tb_Withdraw", "set Describe = '"+Describe+"',Price = '"+Price+"',Place = '"+Place+"'", 
    			 "where id="+WithdrawID);
      	//关闭数据库
    	SO.closeButDoNotDelete();
    }

}
