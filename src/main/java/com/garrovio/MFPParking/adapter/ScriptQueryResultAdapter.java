/*
 * Backs a list of script query results: setParameter stores the search keyword and the result
 * strings, and getView binds each string to a recycled row. fuzzyMatch turns each string into
 * styled text, with the first occurrence of the keyword in one color and the rest in another.
 * Tapping a row's text passes the plain, unstyled string to the listener given at construction.
 * setParameter must run before rows are drawn so the keyword is set, and it does not notify the
 * list, so the caller refreshes it.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixralor.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 脚本查询结果列表
 */
public class ScriptQueryResultAdapter extends BaseAdapter {
	
    /**
     * Starts empty so getCount returns 0 before setParameter runs; setParameter swaps in the
     * caller's list reference rather than copying it.
     */
    private List<String> queryResult=new ArrayList<String>();
    
    private Context mContext;
    
    /**
     * May be null, in which case taps on a row do nothing.
     */
    private ScriptQueryResultClickListner scriptQueryResultClickListnerk;
    
    /**
     * Keyword used by fuzzyMatch on every bind; it is read as it stands when a row is drawn.
     */
    private String queryCondition;
    
    public ScriptQueryResultAdapter(Context context,ScriptQueryResultClickListner scriptQueryResultClickListnerk) {
        mContext = context;
        this.scriptQueryResultClickListnerk=scriptQueryResultClickListnerk;
    }
    
    public void setParameter(String queryCondition,List<String> queryResult){
    	this.queryCondition=queryCondition;
    	this.queryResult=queryResult;
    }
    
    @Override
    public int getCount() {
        return queryResult.size();
    }

    @Override
    public String getItem(int position) {
        return queryResult.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's TextView in the view's tag so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
    	private TextView tvScriptResultName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null; 
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_script_query_result, null);
            holder=new ViewHolder();
            holder.tvScriptResultName=(TextView) convertView.findViewById(R.id.tvScriptResultName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Final so the click listener below can capture this row's unstyled string.
        final String str=queryResult.get(position);

        //高亮显示
        Spanned text = fuzzyMatch(str, queryCondition);

        holder.tvScriptResultName.setText(text);

        // Replaced on every bind because rows are recycled; without it a reused row would report
        // the string of the item it showed before.
        holder.tvScriptResultName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(scriptQueryResultClickListnerk!=null){
					scriptQueryResultClickListnerk.onClick(str);
				}
			}
		});

        return convertView;
    }
    
    /**
     * 模糊搜尋一個字符串中是否包含另一個字符串
     *
     * @param str：被查詢的字符串
     * @param matchKeyWord:將要查詢的關鍵字
     * @return 關鍵字高亮後的文本
     */
    private Spanned fuzzyMatch(String str, String matchKeyWord) {
    	
        Spanned spanned;
        
        //判斷開頭是否進行搜尋的關鍵字符
        int start=str.indexOf(matchKeyWord);
        
        // Keyword at the very start: no leading segment, so only the highlighted keyword and the
        // remainder are emitted.
        if(start==0){
        	
        	//匹配剩下部分字符串
        	String more=str.substring(matchKeyWord.length());

        	spanned = Html.fromHtml(
                    "<font color=\"#F1A849\">" + matchKeyWord + "</font>"+
                            "<font color=\"#373737\">" +more + "</font>"
            );
        	
        	
        }else if(start>0){
        	
        	//截取算前面的字符串
        	String less=str.substring(0,start);
        	
        	//匹配剩下部分字符串
        	String more=str.substring(matchKeyWord.length()+start);

        	// Example: str "abcabc" with keyword "bc" gives start 1, less "a" and more "abc"; only
        	// the first "bc" is colored.
        	spanned = Html.fromHtml(
        			"<font color=\"#373737\">" + less + "</font>"+
                    "<font color=\"#F1A849\">" + matchKeyWord + "</font>"+
                    "<font color=\"#373737\">" +more + "</font>"
            );
        }else{
        	// indexOf returned -1, so the whole string is shown in the base color with nothing
        	// highlighted.
        	spanned=Html.fromHtml("<font color=\"#373737\">" + str + "</font>");
        }
        
        return spanned;
    }
    
    
    /**点击事件接口**/
    public interface ScriptQueryResultClickListner{
    	public void onClick(String result);
    }
    
}
