/*
 * Shows customer-service contacts: a phone number, a messaging account and its QR image.
 * onCreateView inflates the layout, binds the views and at once posts common/getKF.html with no
 * parameters. A successful reply is kept in HttpString and sent to the handler, which fills the
 * views on the UI thread. onDestroyView unbinds the views, so the handler first checks that the
 * fragment's view still exists.
 */
package com.elredex.zaez.zk.activity.servefragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.IOException;

import okhttp3.Call;

public class LxkfFragment extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView, so a view must have been
     * created before it is destroyed.
     */
    Unbinder unbinder;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.teMsgZh)
    TextView teMsgZh;
    @BindView(R.id.tePhoneNum)
    TextView tePhoneNum;


    public LxkfFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.serve_fragment_lxkf, container, false);
        unbinder = ButterKnife.bind(this, view);
        GetKF();
        return view;
    }

    /**
     * Message code shared by the network callback and the handler.
     */
    private final int GetKF = 100;
    private String HttpString = "";

    private void GetKF() {
        OkHttpClientUtil.getInstance().postDataAsync("common/getKF.html", null,new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetKF);
            }

            // A failed request sends no message, so the views keep what the layout shows and no
            // error is reported.
            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The views are unbound if the response arrives after onDestroyView, so it is dropped.
            if (getView() == null) return false;
            if (msg.what == GetKF) {
                if (JsonManage.GetString(HttpString, "status").equals("1")) {
                    MyHashMap<String, String> kf = JsonManage.GetMyMap(JsonManage.GetString(HttpString, "data"));
                    if (kf == null) return false;
                    tePhoneNum.setText(kf.get("fangdong_tel", ""));
                    // append keeps the text the view already holds and adds the account after it.
                    teMsgZh.append(kf.get("fangdong_wxkf", ""));
                    // Glide shows the empty_data image until the QR picture at the returned
                    // address has loaded.
                    Glide.with(LxkfFragment.this.getActivity()).load(kf.get("fangdong_wxkf_pic", "")).placeholder(R.mipmap.empty_data).into(qrcode);
                } else {
                    MyUtils.ShowToast(JsonManage.GetString(HttpString, "msg"));
                }
            }

            return false;
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. Any reply arriving later is dropped by the getView() check in
        // the handler.
        unbinder.unbind();
    }
}
