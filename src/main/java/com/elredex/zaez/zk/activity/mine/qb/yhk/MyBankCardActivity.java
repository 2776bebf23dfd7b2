/*
 * Loads the cards once, in onCreate, sending uid and device_id. The success callback stores the
 * response in the inherited HttpString and signals handler. handler builds a SimpleAdapter over
 * the "data" array, adding to each card a "bank" key for the first line, with card_no on the
 * second.
 */
package com.elredex.zaez.zk.activity.mine.qb.yhk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.elredex.zaez.zk.BaseActivity;
import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

/**
 * The user's bank cards from common/getBankCards.html: bank and card type over the card number;
 * the empty picture when there are none.
 */
public class MyBankCardActivity extends BaseActivity {
    ListView listView;
    private final int GetBankCards = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSetContentView(R.layout.activity_my_bank_card);
        setHeadText("我的银行卡");
        listView = findViewById(R.id.listView);
        // ListView shows the empty view while it has no adapter or the adapter is empty, so it
        // appears before the load and when no cards come back.
        listView.setEmptyView(findViewById(R.id.emptyView));
        GetBankCards();
    }

    private void GetBankCards() {
        MyHashMap<String, String> map = new MyHashMap<>();
        map.put("uid", ConfigAll.getInstance().uid);
        map.put("device_id", ConfigAll.getInstance().device_id);
        OkHttpClientUtil.getInstance().postDataAsync(this, "common/getBankCards.html", map, new OkHttpClientUtil.MyNetCall() {
            @Override
            public void success(Call call, String response) throws IOException {
                HttpString = response;
                handler.sendEmptyMessage(GetBankCards);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == GetBankCards) {
                if (JsonManage.GetString(HttpString, "status").equals("1")) {
                    ArrayList<MyHashMap<String, String>> cards = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
                    for (MyHashMap<String, String> card : cards) {
                        // With bank_name "A" and card_type "B", the line reads "A  B"; a missing
                        // key adds "".
                        card.put("bank", card.get("bank_name", "") + "  " + card.get("card_type", ""));
                    }
                    // simple_list_item_2 supplies text1 and text2 for the two keys.
                    listView.setAdapter(new SimpleAdapter(MyBankCardActivity.this, cards, android.R.layout.simple_list_item_2,
                            new String[]{"bank", "card_no"}, new int[]{android.R.id.text1, android.R.id.text2}));
                } else {
                    // A status other than "1" shows the server's msg.
                    MyUtils.ShowToast(JsonManage.GetString(HttpString, "msg"));
                }
            }
            return false;
        }
    });
}
