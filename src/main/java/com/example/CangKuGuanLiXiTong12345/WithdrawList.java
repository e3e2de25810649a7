/*
 * Lists withdrawal records from tb_Withdraw and routes clicks on them. With a positive GoodsID
 * extra it shows that goods item's records, otherwise the logged-in user's. onCreate builds the
 * display rows and the parallel RowIDs array together, adding two fixed rows that launch helper
 * apps when more than three records exist. Clicking a record opens a dialog whose buttons either
 * open WithdrawEdit with that record id, or delete the record and start this list again with the
 * same GoodsID. Back or a failed login check ends the process.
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

/**
 * List of tb_Withdraw records. RowIDs[i] holds the record id of list row i, or "AD1"/"AD2" for the
 * two extra rows.
 */
public class WithdrawList extends PublicClass implements AdapterView.OnItemClickListener{
	private ListView listView = null; 
   	private String UserID; 
	private Button button1; 
	private Button button2; 
	
	/**
	 * GoodsID stays 0 when no GoodsID extra is passed. It is forwarded as a string to every
	 * activity this list starts.
	 */
	private int GoodsID=0;
  	
  	/**
  	 * 列表项对应的记录id
  	 */
	private String[] RowIDs;
  	@Override
  	protected void onResume() {
  		super.onResume();
  	    //百度统计
  		StatService.onResume(this);       
  		// A failed login check finishes the screen and ends the whole process.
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
  		finish();
  		System.exit(0);
  	}
  		
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	// requestWindowFeature has to come before setContentView, which is why it runs first here.
    	requestWindowFeature( Window.FEATURE_NO_TITLE);//隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏   
    	super.onCreate(savedInstanceState);
    	//获取userid
    	UserID=GetPreferences( "UserID", "0");
    	//获取商品编号id
    	GoodsID= StringOper.getListActivityString( this, "GoodsID", 0);
        setContentView(R.layout.list3); //列表布局
        BindingLayout();
         // GoodsID 7 gives "where GoodsID=7", dropping the user filter. GoodsID 0 or below keeps
         // "where UserID=" plus the stored user id, which defaults to "0".
         String where="where UserID="+UserID;
		    if(GoodsID>0){
		    	where="where GoodsID="+GoodsID;
		    }
		    
        //创建数据库
        SqliteOper SO=new SqliteOper(this,"/CangKuGuanLiXiTong12345/","cangkuguanlixitong12345.db",R.raw.cangkuguanlixitong12345);
        Cursor cursor =SO.PublicSelect("id,Name,UpdateTime,Quantity,Unit,GoodsID", 
        		"tb_Withdraw", where, "order by id desc");
        // one slot for each record and for the two extra rows
        RowIDs=new String[cursor.getCount()+2];
  		   List<Map<String, Object>> lists = new ArrayList<Map<String,Object>>();
  		  // Row counts rows and is the next free RowIDs index. RowIDs and lists must grow together so
  		  // a click position maps to the right id.
  		  int Row=0;
		// Each record adds one entry at index Row in both RowIDs and lists. The text joins the
		// part of UpdateTime before its first space, Name, the literal 出库, Quantity and Unit with
		// no separators. For example, UpdateTime "D T", Name "X", Quantity "5" and Unit "kg" give
		// "DX出库5kg".
		while (cursor.moveToNext()) {	
					
  			RowIDs[Row]=cursor.getString( cursor.getColumnIndex("id"));
  			Map<String, Object> map2 = new HashMap<String, Object>();
  			map2.put("TextView01", cursor.getString( cursor.getColumnIndex("UpdateTime")).split(" ")[0]+cursor.getString( cursor.getColumnIndex("Name"))+"出库" +cursor.getString( cursor.getColumnIndex("Quantity"))+cursor.getString( cursor.getColumnIndex("Unit")));
			lists.add(map2); 
			Row=Row+1;
 		}
		// The two fixed rows are added only when more than three records were read. With 5 records
		// RowIDs has 7 slots: 0 to 4 hold ids, 5 is AD1 and 6 is AD2. With 3 records the last two
		// slots stay null, but the list has only 3 rows, so no click reaches them.
		if(Row>3){
			RowIDs[Row]="AD1";
			Map<String, Object> map3 = new HashMap<String, Object>();
			map3.put("TextView01","                  "+"生日倒计时");
			lists.add(map3); 
			Row=Row+1;
			
			RowIDs[Row]="AD2";
			Map<String, Object> map4 = new HashMap<String, Object>();
			map4.put("TextView01","                  "+"我的浏览器");
			lists.add(map4); 
			Row=Row+1;
		} 
  		// Rows appear in lists order, which matches RowIDs order.
  		SimpleAdapter adapter = new SimpleAdapter(this,lists,R.layout.list_row2,
 			new String[] { "TextView01"}, new int[] { 
				 	R.id.TextView01
  			}  );
  		//调用父类方法
  		setListAdapter(adapter); 
  		// The activity itself handles row clicks, in onItemClick.
  		listView = getListView();
  		listView.setOnItemClickListener(this); 
 	    //关闭数据库
 	    SO.closeButDoNotDelete();
 		// Both buttons are hidden, though their listeners are still attached below.
 		button1.setVisibility(Button.GONE);
 		button2.setVisibility(Button.GONE);
 	    // Row also counts the extra rows, but those exist only when records exist, so 0 still means
 	    // no records.
 	    if(Row==0){
	    	 LocatableMessage( "\n\n"+"暂时没有出库记录!"+"\n\n", 0, 200);
	    }
		//添加出库
		button1.setOnClickListener(new View.OnClickListener() { 
	           public void onClick(View v) { 
	        	   ToActivity(WithdrawAdd.class,"","");
	           }
	     });
		//跳转到网址大全
		button2.setOnClickListener(new View.OnClickListener() { 
	           public void onClick(View v) { 
	        	   ToWebsiteDirectory();
	           }
	     });
	}
	
	
	/**
     * 点击包含3个参数
     * @param IntentClass 指定跳转的页面
     * @param GoodsIDXC 商品编号
     * @param WithdrawIDXC 出库记录编号
     */
	 public void ToActivity(Class<?> IntentClass,String GoodsIDXC,String WithdrawIDXC){ 
		 	Intent intent=new Intent();
		    //清除其他位于目标页面之上的页面
		    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        intent.setClass( this, IntentClass);
	        intent.putExtra( "GoodsID", GoodsIDXC); 
	        intent.putExtra( "WithdrawID", WithdrawIDXC); 
	        //启动指定Activity页面
	        startActivity( intent);
	    }
	 
	 /**
		 * 跳转到网址大全
		 */
		 public void ToWebsiteDirectory(){
			 String PackageName="com.src.sample.YiErSanLingLiuWangZhiDaQuan";
			 String MainActivity="com.src.sample.YiErSanLingLiuWangZhiDaQuan.MainActivity";
			 // An installed helper is started through an explicit component, with request code -1
			 // so no result comes back. Otherwise <SD>/db/yesllwzdq.apk is deleted, copied again
			 // from R.raw.yesllwzdq and passed to the installer.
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
			 * 跳转到倒计时
			 */
		 public void ToCountdown(){
			 String PackageName="com.example.DaoJiShiRuanJian12345";
			 String MainActivity="com.example.DaoJiShiRuanJian12345.MainActivity";
			 // Follows the same flow as ToWebsiteDirectory, using djsrj.apk copied from
			 // R.raw.djsrj.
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
	 * 添加 Menu 创建菜单, 用户按下 Menu 键后,会调用该方法
	 */
	 public boolean onCreateOptionsMenu(Menu menu) {
		// No menu resource is inflated, so the returned true shows an empty menu.
		return true; 
	 }

	
	
	
	/**
	 * 列表项点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		/**
		 * 根据选择显示相应的界面
		 */
		if(StringOper.equals( RowIDs[position],"AD1")){
			 ToCountdown();
		}else if(StringOper.equals( RowIDs[position],"AD2")){
			 ToWebsiteDirectory();
		}else if(!StringOper.equals( RowIDs[position],"title")){
		    //显示操作对话框，传入记录id
		    ShowAlertDialog( RowIDs[position]);
		}
	}
	
	/**
	 * 关联布局文件
	 */
	public void BindingLayout(){
		button1=(Button) findViewById( R.id.button1); 
		button2=(Button) findViewById( R.id.button2); 
	}
	
	/**
	 * 操作对话框（查看、删除）
	 **/
	private void ShowAlertDialog(final String WithdrawIDXC) {
    	//声明对象
    	AlertDialog AlertDialog1;
    	//声明对象
    	Window window1; 
    	//创建对象
    	AlertDialog1 = new AlertDialog.Builder(this).create();
    	//显示对话框
    	AlertDialog1.show();
    	//获取当前window
    	window1 = AlertDialog1.getWindow();
    	//设置窗体内容
    	window1.setContentView( R.layout.alert_dialog4);
        // The custom layout is set on the dialog window after show(), and both buttons are looked
        // up on that window.
        Button Button01=(Button) window1.findViewById( R.id.Button01);
        Button01.setOnClickListener( new View.OnClickListener() { 
	           public void onClick(View v) { 
	        	   AlertDialog1.cancel();
	        	   // Passes this list's GoodsID and the clicked record id, and WithdrawEdit reads
	        	   // WithdrawID to load the row.
	        	   ToActivity(WithdrawEdit.class,GoodsID+"",WithdrawIDXC);
	           }
	     });
        Button Button02=(Button) window1.findViewById( R.id.Button02);
        Button02.setOnClickListener( new View.OnClickListener() { 
	           public void onClick(View v) { 
	        	   // Cancels the dialog, deletes the row by id through the inherited Delete, then
	        	   // starts WithdrawList again with the same GoodsID so the reopened list keeps
	        	   // its filter. No confirmation is asked.
	        	   AlertDialog1.cancel();
			        //删除记录
				    Delete("tb_Withdraw", "where id="+WithdrawIDXC);
		        	//刷新列表
			        ToActivity(WithdrawList.class,GoodsID+"",WithdrawIDXC);
	           }
	     });
	}
}
