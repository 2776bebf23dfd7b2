/*
 * Lets the user edit one traveller's name and ID-card number, prefilled from intent extras. Saving
 * checks that both fields are filled and that the ID passes ValidateUtils.IDCardValidate. It then
 * returns both values, with the unchanged list position, as result code 111, and closes the
 * screen.
 */
package com.elredex.zaez.zk.activity.mainfragment.lyjd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.utils.ValidateUtils;

import java.text.ParseException;

public class RmjdDdEditActivity extends BaseActivity  {

    @BindView(R.id.edZsxm)
    EditText edZsxm;
    @BindView(R.id.edZssfz)
    EditText edZssfz;

    private String name = "";
    private String sfz = "";
    /**
     * Echoed back unchanged so the calling screen knows which list entry was edited; defaults to 0
     * when the extra is absent.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.main_rmjd_dd_edit);
        setHeadText("添加出游人");

        position = getIntent().getIntExtra("position", 0);
        // A missing extra yields null, which replaces the empty-string field defaults.
        name = getIntent().getStringExtra("name");
        sfz = getIntent().getStringExtra("sfz");
        edZsxm.setText(name);
        edZssfz.setText(sfz);

        getTe_function().setVisibility(View.VISIBLE);
        getTe_function().setText("保存");
        getTe_function().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are compared without trimming, so whitespace-only input passes this check
                // and reaches ID validation.
                if(!edZssfz.getText().toString().equals("") && !edZsxm.getText().toString().equals("")){
                    // 调用工具类中的身份验证的方法
                    try {
                        if(!ValidateUtils.IDCardValidate(edZssfz.getText().toString())){
                            ShowCenterToastString("请输入正确的身份证号");
                            return;
                        }
                    } catch (ParseException e) {
                        // A ParseException (e.g. a malformed birth date) counts as an invalid ID
                        // number.
                        e.printStackTrace();
                        ShowCenterToastString("请输入正确的身份证号");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("position",position);//获取当前对象的position
                    intent.putExtra("name", edZsxm.getText().toString());
                    intent.putExtra("sfz", edZssfz.getText().toString());
                    // The caller must check for result code 111 to pick up the edited name and ID.
                    setResult(111, intent);
                    finish();
                }else{
                    ShowCenterToastString("请输入真实姓名和身份证号");
                }
            }
        });
    }
}
