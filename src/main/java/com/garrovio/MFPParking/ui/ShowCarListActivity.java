/*
 * Lists the logged-in user's cars and returns the tapped plate to the caller as an activity
 * result. getCarnoList sends the member id and token held in MyApplication.user to UserFunction,
 * and the reply reaches mHandler. There the list is stored on that user, wrapped as CarModelNew
 * rows for CarnoAdapter and set on the ListView. A tap reads the car at the same position from the
 * user's list, puts its plate under TAG_CARNO and finishes with RESULT_OK.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.CarnoAdapter;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.model.CarModel;
import com.garrovio.MFPParking.model.CarModelNew;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示车牌号列表界面
 * 
 *
 */
public class ShowCarListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Extra key under which the chosen plate is returned to the caller.
     */
    public final static String TAG_CARNO = "tag_carno";
    private ListView lvCarno;
    private List<CarModel> cars = new ArrayList<CarModel>();
    protected final static int REQUEST = 0x01;
    private CarnoAdapter carnoAdapter;
    protected final static String TAG_OPEN = "get_binded_car"; 
    
    //用户方法
 	private UserFunction userFunction;
 	
    private BaseTitle title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initialization();
    }

    @Override
    public void setICEContentView(Activity activity)
    {
    	title = new BaseTitle(this,true);
    	setLayoutId(R.layout.activity_showcar_list);
    	super.setICEContentView(activity);
    }
	
    
    /**
     * 初始化
     */
    private void initialization()
    {
    	//Title设置
    	title.setInitialization();
    	title.getTxtTitle().setText("选择车辆");
    	//findviews
        findViews();
        setOnListener();
        getCarnoList();
    }
    
    /**
     * 获取车辆列表
     */
    private void getCarnoList() {
    	// A new UserFunction is created on each call; with no logged-in user, only a login toast
    	// is shown and nothing is requested.
    	userFunction = new UserFunction();
    	if (MyApplication.user!=null) {
    		showPrompt("加载中...");  	
    		userFunction.getCarnoList(MyApplication.user.getMemberId(),MyApplication.user.getToken(), mHandler);
		}else {
        	Toast.makeText(this, "请登录！", Toast.LENGTH_SHORT).show();
		}
    	
    }


    @Override
    public void onResume() {
    	// onCreate also calls getCarnoList, so the first display sends two requests.
    	getCarnoList();
        super.onResume();
    }

    /**
     * find all views
     */
    private void findViews() {
        lvCarno = (ListView) findViewById(R.id.lvCarno);
    }

    /**
     * 设置监听事件
     */
    private void setOnListener() {
    	lvCarno.setOnItemClickListener(this);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it = new Intent();
		// position indexes the user's car list, which the what 8 branch set from the same list
		// that built the adapter rows, so row i matches car i.
		it.putExtra(TAG_CARNO, MyApplication.user.getCars().get(position).getCarno());
		setResult(RESULT_OK, it);
		finish();
	}

	// CarnoAdapter的行:车牌
	private List<CarModelNew> plates(List<CarModel> cars) {
		// One row per car in the same order, with only carId set to the plate; a null list yields
		// an empty list.
		List<CarModelNew> rows = new ArrayList<CarModelNew>();
		for (int i = 0; cars != null && i < cars.size(); i++) {
			rows.add(new CarModelNew());
			rows.get(i).setCarId(cars.get(i).getCarno());
		}
		return rows;
	}
	
	
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				hidePrompt();
				// For what 1, obj is cast to String and shown as the error.
				String error = (String)msg.obj;
				Toast.makeText(ShowCarListActivity.this, error, Toast.LENGTH_SHORT).show();	
				break;
            case 0:
                hidePrompt();
                Toast.makeText(ShowCarListActivity.this, MyApplication.getContext().getResources().getString(R.string.text_service_error), Toast.LENGTH_SHORT).show();
                break;
            case 8:
                hidePrompt();
                // What 8 carries the car list; it is stored on the user before the adapter is
                // built.
                MyApplication.user.setCars((List<CarModel>) msg.obj);
                carnoAdapter = new CarnoAdapter(ShowCarListActivity.this, plates((List<CarModel>) msg.obj));
                // Both branches set the same adapter; the else branch replaces a null list with an
                // empty one so later getCars() calls return a list.
                if (MyApplication.user.getCars()!=null) 
                {
                    cars = MyApplication.user.getCars();
                    lvCarno.setAdapter(carnoAdapter);
                }else {
                    List<CarModel> listCar = new ArrayList<CarModel>();
                    MyApplication.user.setCars(listCar);
                    lvCarno.setAdapter(carnoAdapter);
                } 
                break;
            default:
                break;
            }
		}

	};
	
}
