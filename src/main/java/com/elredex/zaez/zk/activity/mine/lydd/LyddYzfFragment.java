/*
 * Shows a paged list of trip orders requested with status pay, with pull-to-refresh and load-more,
 * and lets the user delete an order through a confirm dialog. Requests go out through
 * OkHttpClientUtil. Their callbacks store the raw body in HttpString and post a message, and the
 * handler then parses the body and updates DataList, pageIndex and the adapter. DataList backs the
 * adapter, the item clicks and the dialog. A reset replaces it, drops the adapter and sets
 * pageIndex back to 1 before page 1 is requested again, and a successful delete takes the same
 * reset path.
 */
package com.elredex.zaez.zk.activity.mine.lydd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elredex.zaez.zk.ConfigAll;
import com.elredex.zaez.zk.R;
import com.elredex.zaez.zk.http.JsonManage;
import com.elredex.zaez.zk.http.OkHttpClientUtil;
import com.elredex.zaez.zk.utils.MyHashMap;
import com.elredex.zaez.zk.utils.MyUtils;
import com.elredex.zaez.zk.view.BottomDialogView;
import com.elredex.zaez.zk.view.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class LyddYzfFragment extends Fragment{
	
	@BindView(R.id.listView)
	ListView listView;
	@BindView(R.id.refreshLayout)
	RefreshLayout refreshLayout;
	
	Unbinder unbinder;
	
	
	/**
	 * Message codes for the handler; each request method posts its own code when its request ends,
	 * whether it succeeded or failed.
	 */
	private final int GetTripOrders = 100;
	private final int EditTripOrder = 200;
	/**
	 * Next page to request; starts at 1 and only grows after a non-empty page arrives.
	 */
	private int pageIndex = 1;
	
	/**
	 * Raw body of the latest response, or empty after a failed request; both request kinds share
	 * it.
	 */
	private String HttpString = "";
	
	/**
	 * Rows shown by the adapter, in arrival order; DataList_temp holds only the most recently
	 * parsed page.
	 */
	private ArrayList<MyHashMap<String, String>> DataList = new ArrayList<MyHashMap<String,String>>();
	private ArrayList<MyHashMap<String, String>> DataList_temp = new ArrayList<MyHashMap<String,String>>();
	
	private Adapter adapter;
	
	//http接口数据返回的handler;
	private Handler handler = new Handler(new Handler.Callback() {
        // Runs on the looper of the thread that built the fragment, so list and view changes
        // happen there and not in the network callbacks.
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
			case GetTripOrders:
				refreshLayout.setRefreshing(false);
				if (refreshLayout.getLoading()) {
					refreshLayout.setLoading(false);
				}
				
				// HttpString is read here, not passed in the message, so it holds whichever
				// response arrived last. On failure it is empty, so no old data is appended again.
				if(JsonManage.GetString(HttpString, "status").equals("1")){

					DataList_temp = JsonManage.GetMyArrayMap(JsonManage.GetString(HttpString, "data"));
					// An empty page returns before pageIndex++, so the next load-more asks for the
					// same page again.
					if (DataList_temp.size() == 0)
						return false;
					pageIndex++;
					// The first non-empty page creates and sets the adapter, because a reset
					// leaves it null; later pages append and notify. With 10 rows and then 4 rows,
					// DataList grows 0→10→14 and pageIndex goes 1→2→3.
					if (DataList.size() == 0) {
						DataList.addAll(DataList_temp);
						adapter = new Adapter();
						listView.setAdapter(adapter);
					}else {
						DataList.addAll(DataList_temp);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case EditTripOrder:
					if(JsonManage.GetString(HttpString, "status").equals("1")){
						// The deleted row is not removed locally; the whole list is reset and page
						// 1 is loaded again.
						adapter = null;
						listView.setAdapter(null);
						pageIndex = 1;
						DataList = new ArrayList<MyHashMap<String,String>>();
						DataList_temp = new ArrayList<MyHashMap<String,String>>();
						
						GetTripOrders();//重新加载页面
					}else {
						// An empty HttpString means the request failed, so a fixed message is
						// shown; otherwise the server's msg field is shown.
						MyUtils.ShowToast(HttpString.isEmpty() ? "网络连接失败" : JsonManage.GetString(HttpString, "msg"));
					}

					break;

			}
			return false;
		}
	});
	
	
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lydd_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this,view);
        
        // The empty-state view comes from this fragment's own layout and gets its own image before
        // it is attached to the list.
        View emptyView = view.findViewById(R.id.llEmpty);
        ImageView imageView = emptyView.findViewById(R.id.imageView);
        imageView.setImageResource(R.mipmap.empty_no_lydd);
        
        listView.setEmptyView(emptyView);
		// No adapter is set until the first page arrives, so the empty view shows while loading;
		// a recreated view gets the adapter of the rows already loaded.
		listView.setAdapter(null);
		if (DataList.size() > 0) listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the fixed zt value yzf and the tapped row's id to LyddMxActivity.
				Bundle b = new Bundle();
				b.putString("zt", "yzf");
				// position indexes DataList directly. This only holds while the ListView has no
				// header views.
				b.putString("id",DataList.get(position).get("id"));
				Intent intent = new Intent(getActivity(), LyddMxActivity.class);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		
		refreshLayout.setOnRefreshListener(() -> {
			// Same reset as UpdateView. Fresh lists and a null adapter make the next response for
			// page 1 take the first-page branch in the handler.
			adapter = null;
			listView.setAdapter(null);
			pageIndex = 1;
			DataList = new ArrayList<MyHashMap<String,String>>();
			DataList_temp = new ArrayList<MyHashMap<String,String>>();

			GetTripOrders();
		});
		
		// Load-more requests pageIndex, which the handler has already moved past the last
		// non-empty page.
		refreshLayout.setOnLoadListener(() -> GetTripOrders());
		
		// Sent on every view creation, so a recreated view with rows already loaded asks for the
		// next page and appends it.
		GetTripOrders();
        
        return view;
    }
    
    /**
     * 视图更新
     * */
    public void UpdateView() {
		// Needs the view bound, since it touches listView; it resets the same way the refresh
		// listener does.
		adapter = null;
		listView.setAdapter(null);
		pageIndex = 1;
		DataList = new ArrayList<MyHashMap<String,String>>();
		DataList_temp = new ArrayList<MyHashMap<String,String>>();

		GetTripOrders();
	}
    
   //行程列表接口
    private void GetTripOrders() {
		// Asks for page pageIndex, with 10 rows per page and status pay; the result is handled
		// under the GetTripOrders message.
		DataList_temp = new ArrayList<MyHashMap<String,String>>();
		
		MyHashMap<String,String> params = new MyHashMap<>();
		params.put("uid", ConfigAll.getInstance().uid);
		params.put("device_id", ConfigAll.getInstance().device_id);
		params.put("user_type", ConfigAll.getInstance().user_type);
		params.put("status", "pay");
		params.put("page", String.valueOf(pageIndex));
		params.put("page_size", "10");
		
		OkHttpClientUtil.getInstance().postDataAsync(getActivity(), "common/getTripOrders.html", params, new OkHttpClientUtil.MyNetCall() {
			
			@Override
			public void success(Call call, String response) throws IOException {
				// Only stores the body and posts; parsing and view updates wait for handleMessage.
				HttpString = response;
				handler.sendEmptyMessage(GetTripOrders);
				
			}
			
			@Override
			public void failed(Call call, IOException e) {
				
				// Failure still posts the message so the refresh and load spinners are cleared on
				// the main thread; the emptied HttpString keeps the last page from being added again.
				HttpString = "";
				handler.sendEmptyMessage(GetTripOrders);
			}
		});
	}
    //取消行程
	private void EditTripOrder(String id){
		// Posts action delete for one order id; the result goes through the same HttpString field
		// and handler as the list request.
		DataList_temp = new ArrayList<MyHashMap<String,String>>();
		
		MyHashMap<String,String> params = new MyHashMap<>();
		params.put("uid", ConfigAll.getInstance().uid);
		params.put("device_id", ConfigAll.getInstance().device_id);
		params.put("user_type", ConfigAll.getInstance().user_type);
		params.put("id", id);
		params.put("action", "delete");
		OkHttpClientUtil.getInstance().postDataAsync(getActivity(), "正在取消..", "common/editTripOrder.html", params, new OkHttpClientUtil.MyNetCall() {
			@Override
			public void success(Call call, String response) throws IOException {
				HttpString = response;
				handler.sendEmptyMessage(EditTripOrder);
				
			}
			
			@Override
			public void failed(Call call, IOException e) {
				
				HttpString = "";
				handler.sendEmptyMessage(EditTripOrder);
			}
		});
		

		
	}
    
    
    
    
    
    /**
     * Adapter
     * */
    class Adapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Reads the DataList field on every call, so an adapter that is still set sees a
			// replaced list at once.
			return DataList.size();
		}

		@Override
		public Object getItem(int position) {
			return DataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, because rows carry no stable id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			View view = convertView;
			if (view == null) {//view == null说明该条目布局没有被初始化过
				view = View.inflate(getActivity(), R.layout.lydd_fragment_layout_item, null);
				// The holder is stored as the view's tag, so a recycled row reuses it without
				// looking its views up again.
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);//将ViewHolder存储在View中
				
				
			} else {//已经初始化过了，取出
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.title.setText(DataList.get(position).get("title", ""));
			// A missing key counts as 0, but a value that is not numeric throws
			// NumberFormatException. With num 2 and ertong_num 1 the text is 2成人1儿童; with
			// ertong_num 0 it is only 2成人.
			int num = Integer.parseInt(DataList.get(position).get("num", "0"));//成人
			int ertong_num = Integer.parseInt(DataList.get(position).get("ertong_num", "0"));//儿童
			viewHolder.teCyrs.setText(num + "成人");
			if (ertong_num > 0) {
				viewHolder.teCyrs.append(ertong_num + "儿童");
			}
			viewHolder.teCyrq.setText(DataList.get(position).get("date", ""));
			viewHolder.teDdbh.setText(DataList.get(position).get("order_sn", ""));
			viewHolder.teJe.setText("￥"+DataList.get(position).get("money", ""));
			
			// These four labels and teScjl are hidden on every bind, so a recycled row never keeps
			// an earlier state. teYzf and teSqtk keep the visibility set in the item layout.
			viewHolder.teWzf.setVisibility(View.GONE);
			viewHolder.teQxdd.setVisibility(View.GONE);
			viewHolder.teSqtkz.setVisibility(View.GONE);
			viewHolder.teYtk.setVisibility(View.GONE);
			
			viewHolder.teScjl.setVisibility(View.GONE);
			// The position is kept in the tag and read back on click, so a recycled row acts on
			// the row it currently shows.
			viewHolder.teScjl.setTag(position);
			viewHolder.teScjl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int po = (Integer) v.getTag();
					
					ShowCenterMessageDialog(po,"确定删除记录");
					
				}
			});
			
			// Same tag scheme as above; the tapped row's id is passed to LyddSqtkActivity.
			viewHolder.teSqtk.setTag(position);
			viewHolder.teSqtk.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int po = (Integer) v.getTag();
					Bundle b = new Bundle();
					Intent intent = new Intent(getActivity(), LyddSqtkActivity.class);
					b.putString("id", DataList.get(po).get("id"));
					intent.putExtras(b);
					startActivity(intent);
				}
			});
			
			
			return view;
		}
		/**
		 * view缓存类
		 * */
		class ViewHolder {
			@BindView(R.id.title)
			TextView title;
			@BindView(R.id.teCyrs)
			TextView teCyrs;
			@BindView(R.id.teCyrq)
			TextView teCyrq;
			@BindView(R.id.teSqtkz)
			TextView teSqtkz;
			@BindView(R.id.teDdbh)
			TextView teDdbh;
			@BindView(R.id.teJe)
			TextView teJe;
			
			@BindView(R.id.teQxdd)
			TextView teQxdd;
			@BindView(R.id.teScjl)
			TextView teScjl;
			@BindView(R.id.teSqtk)
			TextView teSqtk;
			@BindView(R.id.teWzf)
			TextView teWzf;
			@BindView(R.id.teYzf)
			TextView teYzf;
			@BindView(R.id.teYtk)
			TextView teYtk;
			
			@BindView(R.id.llButton)
			LinearLayout llButton;
			ViewHolder(View view) {
				// Fills the fields through the holder's binding class; any id missing from the
				// item layout throws here.
				ButterKnife.bind(this,view);
			}
		}
		
	}
    
    
    
    
    
    /**
	 * 取消预定dialog
	 * @param position
	 * @param message
	 * */
    protected void ShowCenterMessageDialog(final int position,String message) {
		
		BottomDialogView.Builder builder = new BottomDialogView.Builder(getActivity());
		
		final View view;

		//底部弹出窗口设置界面
		view = View.inflate(getActivity(), R.layout.message_dialog, null);

		//获取控件
		TextView tTitle = view.findViewById(R.id.te_title);
		TextView tMessage = view.findViewById(R.id.te_message);
		
		Button cancelButton = view.findViewById(R.id.btn_cancel);
		Button doButton = view.findViewById(R.id.btn_do);

		//设置内容
		tTitle.setText(message);
		tMessage.setVisibility(View.GONE);
		
		doButton.setTextColor(getResources().getColor(R.color.dialog_button_yellow));
		
		// A centred dialog sized to 60% of the screen width, for example 648 px on a 1080 px
		// screen.
		final BottomDialogView dialog = builder.view(view).WindowMode(builder.MODE_WAPPCONTENT).GravityMode(builder.GRAVITY_CENTER).WindowWidth((int) (ConfigAll.getInstance().getScreenWidth()*0.6)).build();
		
		dialog.show();

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		doButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the order id at confirm time through the position captured when the dialog
				// was opened, then sends the delete before closing.
				EditTripOrder(DataList.get(position).get("id"));

				dialog.dismiss();
			}
		});


	}
    
    
}
