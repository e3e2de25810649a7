/*
 * Lets a logged-in user change their password. onResume re-checks the saved login each time the
 * screen returns and ends the process if it no longer matches tb_User. The button handler checks
 * the fields in a fixed order and shows a toast for the first failure only. It then verifies the
 * old password with IfLogin, which on success rewrites NameET, PasswordET and UserID in
 * preferences, before Edit reads UserID to update the row and save the new password.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/************************************************
 * 			Name：PasswordEdit
 * 			作用：修改密码
************************************************/
public class PasswordEdit extends PublicClass2 {

	private Button CountButton;
	private EditText OldPasswordET, PasswordET, ConfirmPasswordET;

	@Override
	protected void onResume() {
		super.onResume();
		// IfLogin2 compares the saved name and password with tb_User, so a cleared or outdated
		// saved password finishes the screen and exits the process before any field is used.
		if (!IfLogin2()) {
			finish();
			System.exit(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_edit);
		BindingLayout();
		setTitle("修改密码-仓库管理系统");

		CountButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String Password = PasswordET.getText().toString();
				// Checks run in this order, so with every field empty only the old-password
				// message appears.
				if (OldPasswordET.getText().toString().length() < 1) {
					LocatableMessage("\n\n请输入原密码！\n\n", 0, 200);
				} else if (Password.length() < 1) {
					LocatableMessage("\n\n请输入新密码！\n\n", 0, 200);
				} else if (ConfirmPasswordET.getText().toString().length() < 1) {
					LocatableMessage("\n\n请输入确认密码！\n\n", 0, 200);
				} else if (!StringOper.equals(Password, ConfirmPasswordET.getText().toString())) {
					LocatableMessage("\n\n确认密码输入错误！\n\n", 0, 200);
				} else if (!IfLogin(GetPreferences("NameET", ""), OldPasswordET.getText().toString())) {
					LocatableMessage("\n\n原密码输入错误！\n\n", 0, 200);
				} else {
					// Stored in lower case because IfLogin lowercases what is typed at login, so
					// "New", "new" and "NEW" all log in afterwards.
					Edit(Password.toLowerCase());
					LocatableMessage("\n\n密码修改成功！\n\n", 0, 200);
					finish();
				}
			}
		});
	}

	public void BindingLayout() {
		CountButton = (Button) findViewById(R.id.CountButton);
		OldPasswordET = (EditText) findViewById(R.id.OldPasswordET);
		PasswordET = (EditText) findViewById(R.id.PasswordET);
		ConfirmPasswordET = (EditText) findViewById(R.id.ConfirmPasswordET);
	}

	// 保存新密码，保存的登录随之更新
	public void Edit(String Password) {
		SqliteOper SO = new SqliteOper(this, "/CangKuGuanLiXiTong12345/", "cangkuguanlixitong12345.db", R.raw.cangkuguanlixitong12345);
		// The "0" default applies only when no login has saved a UserID.
		SO.PublicUpdate("tb_User", "set Password = ?", "where id = ?", Password, GetPreferences("UserID", "0"));
		SO.closeButDoNotDelete();
		// Keeps the saved password equal to the new row value so the next onResume IfLogin2 check
		// still passes.
		SetPreferences("PasswordET", Password);
	}
}
