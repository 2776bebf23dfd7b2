/*
 * Search bar with a text field, a search label and a switchable background, inflated from
 * layout_search_mes by the attribute constructor used when the view comes from XML. A
 * caller-supplied OnSearchButtonClickListener is kept in a public field.
 */
package com.elredex.zaez.zk.rzview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elredex.zaez.zk.R;

public class RzSearchBar extends RelativeLayout {

    public LinearLayout llContent;
    public EditText ed_search;
    public TextView te_search;
    public OnSearchButtonClickListener listener;

    public RzSearchBar(Context context) {
        super(context);
    }

    public RzSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View layout = View.inflate(context, R.layout.layout_search_mes,this);
        llContent = layout.findViewById(R.id.llContent);
        ed_search = layout.findViewById(R.id.ed_search);
        te_search = layout.findViewById(R.id.te_search);
        // setRawInputType changes only the content type, so the soft keyboard opens in number mode
        // while other text state is left as it was.
        ed_search.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // The bar starts with the white background.
        setBGColorStyle(0);
    }

    /**
     * Codes other than 0 and 1 leave the background unchanged.
     */
    public void setBGColorStyle(int code){
        if(code==0){//0：白色，1：灰色
            llContent.setBackground(getResources().getDrawable(R.drawable.shape_white_solid_white_stroke_oval));
        }else if(code==1){
            llContent.setBackground(getResources().getDrawable(R.drawable.shape_round_gray_solid_gray_stroke));
        }
    }

    public interface OnSearchButtonClickListener{
            public void OnSearchButtonClickListener();
    }

    public void setOnSearchButtonClickListener(OnSearchButtonClickListener listener){
        this.listener=listener;
    }

}
