/*
 * Login screen that checks the entered name and password through IfLogin and moves on to the Type
 * screen on success. It also moves on at resume when IfLogin2 reports an existing login. onCreate
 * first runs a version check limited to once an hour, binds the views, shows a welcome message,
 * creates a launcher shortcut and copies a bundled package to external storage. The options menu
 * opens or installs two companion apps. Back opens a dialog that can end the process. A stored
 * "action" of "Close" makes the next resume clear it and exit.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.NetworkOper;
import android.Wei.StringOper;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

import java.io.File;

/************************************************
 * 			Name：MainActivity
 * 			作用：主界面
************************************************/
public class MainActivity extends PublicClass2 {

    private Button Button01;
    private EditText NameET,PasswordET;
    private Button button1;

    int Row = 0;

    // -----------------------生命周期----------------------------------------------------------------------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);

        // onCreate binds NameET before the first onResume, so the field exists when the saved name
        // is restored.
        NameET.setText(GetPreferences("NameET", ""));

        // When IfLogin2 is true the form is skipped and Type opens; the "Close" check below still
        // runs in the same call.
        if(IfLogin2()){ToActivity(Type.class);}//自动登录

        // The flag is cleared before exiting so the following launch does not close at once.
        if(StringOper.equals(GetPreferences("action", ""), "Close")){SetPreferences("action", "");finish();System.exit(0);}
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onBackPressed() {ShowAlertDialog();}


    // -----------------------创建----------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Runs before BindingLayout; it only uses network, preferences and files, not views.
        UpdateVersion();

        BindingLayout();

        MessageOper.LocatableMessage(MainActivity.this ,MessageOper.WelcomeSpeech(), 0, 200,Toast.LENGTH_LONG);//欢迎语

        //创建桌面快捷方式
        FileOper.CreateShortcut(this, R.string.app_name, R.drawable.ic_launcher, MainActivity.class);

        //把安装包由/res/raw复制到SD卡里
        FileOper.MemoryFileToSD(MainActivity.this, "", "网址大全.apk", R.raw.yesllwzdq);

        //点注册按钮
        Button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ToActivity(Register.class);
            }
        });

        //登录按钮
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The name is checked before the password, so when both are empty only the name
                // prompt appears.
                if(NameET.getText().toString().length() < 1)
                {
                    LocatableMessage("\n\n请输入用户名！\n\n", 0, 200);
                }
                else
                {
                    if(PasswordET.getText().toString().length() < 1)
                    {
                        LocatableMessage("\n\n请输入密码！\n\n", 0, 200);
                    }
                    else
                    {
                        Login(NameET.getText().toString(), PasswordET.getText().toString());
                    }
                }
            }
        });
    }


    // -----------------------自定义标题按钮----------------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);

        // Options1 and Options2 call the two companion-app launchers; other items only reach the
        // super call and return true.
        switch (item.getItemId())
        {
            case R.id.Options1:
                ToWebsiteDirectory();
                break;
            case R.id.Options2:
                ToCountdown();

                break;
        }

        return true;
    }


    //-----------------------绑定布局----------------------------------------------------------------------------------------------------
    public void BindingLayout()
    {
        Button01 = (Button)findViewById(R.id.Button01);
        button1 = (Button)findViewById(R.id.button1);

        NameET = (EditText)findViewById(R.id.NameET);
        PasswordET = (EditText)findViewById(R.id.PasswordET);
    }



//--------------------------------------------------------自定义方法----------------------------------------------------------------------------

    public void ToActivity(Class<?> cls)//跳转到指定页面
    {
        // Opens cls with CLEAR_TOP and a "ClassId" extra of "1".
        Intent intent = new Intent();
        //重新定义想跳转的Activity
        intent.setClass(this, cls);
        //销毁所有打开的Activity,防止回到程序界面时程序崩溃
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ClassId", "1");
        //跳转
        startActivity(intent);
    }

    public void ToActivity2(Class<?> cls)//跳转到指定页面
    {
        // Unlike ToActivity, this sets no CLEAR_TOP and sends an "id" extra of "6".
        Intent intent = new Intent();
        //重新定义想跳转的Activity
        intent.setClass(this, cls);
        intent.putExtra("id", "6");
        //跳转
        startActivity(intent);
    }

    /**
     * Launches the companion app by explicit component when installed; otherwise it replaces the
     * package file in the db folder on external storage with the raw resource copy and starts its
     * install.
     */
    public void ToWebsiteDirectory()//跳转到指定页面
    {
        String PackageName  = "com.src.zhang.YiErSanLingLiuWangZhiDaQuan";
        String MainActivity  = "com.src.zhang.YiErSanLingLiuWangZhiDaQuan.MainActivity";

        if(ApkOper.isAvilible(this, PackageName))//判断是否存在应用
        {
            Intent i = new Intent();
            ComponentName cn = new ComponentName(PackageName, MainActivity);
            i.setComponent(cn);
            this.startActivityForResult(i, -1);
        }
        else
        {
            final String Path = FileOper.GetSDDirectory() + "db";
            final String FilePath = Path + "/yesllwzdq.apk";

            File file = new File(FilePath);

            FileOper fo = new FileOper();
            fo.deleteFile(file);

            //把安装包由/res/raw复制到SD卡的db目录里
            FileOper.MemoryFileToSD(this, "db", "yesllwzdq.apk", R.raw.yesllwzdq);

            ApkOper.installApk(this,FileOper.GetSDDirectory()+"db/","yesllwzdq.apk");

        }
    }

    /**
     * Same flow as ToWebsiteDirectory for the second companion package and resource.
     */
    public void ToCountdown()//跳转到指定页面
    {
        String PackageName  = "com.example.DaoJiShiRuanJian12345";
        String MainActivity  = "com.example.DaoJiShiRuanJian12345.MainActivity";

        if(ApkOper.isAvilible(this, PackageName))//判断是否存在应用
        {
            Intent i = new Intent();
            ComponentName cn = new ComponentName(PackageName, MainActivity);
            i.setComponent(cn);
            this.startActivityForResult(i, -1);
        }
        else
        {
            final String Path = FileOper.GetSDDirectory() + "db";
            final String FilePath = Path + "/djsrj.apk";

            File file = new File(FilePath);

            FileOper fo = new FileOper();
            fo.deleteFile(file);

            //把安装包由/res/raw复制到SD卡的db目录里
            FileOper.MemoryFileToSD(this, "db", "djsrj.apk", R.raw.djsrj);

            ApkOper.installApk(this,FileOper.GetSDDirectory()+"db/","djsrj.apk");

        }
    }

    /**
     * Does nothing without a network (NetworkTest returning 0). Otherwise it fetches version text
     * at most once per hour key, compares the stored version file against
     * UpdateManager.versionCode, and swallows any exception so onCreate continues.
     */
    protected void UpdateVersion()
    {
        try{

            if (NetworkOper.NetworkTest(this) != 0)
            {
                //软件升级
                Time t;

                t=new Time();

                t.setToNow(); // 取得系统时间。

                int hour = t.hour; // 0-23

                // yearDay*24+hour is at most 365*24+23 = 8783, below 10000, so each hour of a year
                // gets its own key; yearDay 9 and hour 5 add 221 to year*10000.
                String PM = String.valueOf(t.year * 10000 + t.yearDay * 24 + hour);//年、当年第几天和小时

                //每个小时只下载一次版本信息
                String LastDownloadTime = GetPreferences("CangKuGuanLiXiTong12345LastDownloadTime", "0");

                UpdateManager mUpdateManager = new UpdateManager(this);

                // Any key different from the stored one triggers a download and saves the key; the
                // "0" default makes the first run download.
                if(StringOper.ToInt(LastDownloadTime) != StringOper.ToInt(PM))
                {
                    mUpdateManager.downloadTxt();
                    SetPreferences("CangKuGuanLiXiTong12345LastDownloadTime", PM);
                }

                String FilePath = FileOper.GetSDDirectory() + "CangKuGuanLiXiTong12345/versionCode.txt";

                // The file is read even when nothing was downloaded this hour, so a file saved
                // earlier is still compared.
                double versionCode = StringOper.ToDouble(FileOper.dealFile(FilePath));

                // A value of 0 skips the check, and only a strictly higher number prompts: 12
                // against 11 calls checkUpdateInfo, 11 against 11 does not.
                if(versionCode != 0 && versionCode > UpdateManager.versionCode)
                {
                    mUpdateManager.checkUpdateInfo();
                }

            }

        }catch(Exception e){
        }
    }

    /**
     * Shown from onBackPressed: Button01 cancels the dialog and stays, Button02 finishes and ends
     * the whole process.
     */
    private void ShowAlertDialog()
    {
        AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();

        AlertDialog1.show();

        Window window1 = AlertDialog1.getWindow();

        window1.setContentView(R.layout.alert_dialog);

        Button Continue = (Button) window1.findViewById(R.id.Button01);// 获取按钮对象
        Continue.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog1.cancel();
            }
        });

        Button Exit = (Button) window1.findViewById(R.id.Button02);// 获取按钮对象
        Exit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                System.exit(0);
            }
        });
    }

    /**
     * IfLogin decides the outcome: success shows a message and opens Type, failure shows an error
     * and keeps the form.
     */
    public void Login(String Name,String Password)
    {
        if(IfLogin(Name, Password))
        {
            LocatableMessage("\n\n登录成功！\n\n", 0, 200);
            ToActivity(Type.class);
        }
        else
        {
            LocatableMessage("\n\n用户名或密码错误！\n\n", 0, 200);
        }
    }

}
