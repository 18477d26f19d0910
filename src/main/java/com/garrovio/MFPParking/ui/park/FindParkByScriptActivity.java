/*
 * Lets the user pick a place by typing, looks up parks within a radius of it, hands the result
 * back through EventBus and closes. Typed text fetches map input tips into a suggestion list.
 * Pressing search or tapping a suggestion runs a POI search; its first hit is saved as search
 * history and passed to queryParksByRegion, whose reply arrives on searchParksHandler. Tapping a
 * history row skips the POI step and queries parks from the row's stored coordinates.
 * indexOfLayout and indexOfMain, changed through showLayouts, decide which of three panels is
 * visible and where back navigation returns.
 */
package com.garrovio.MFPParking.ui.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixralor.app.R;
import com.ice.ICEApplication;
import com.ice.debug.ICELog;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.CollectParkListAdapter;
import com.garrovio.MFPParking.adapter.ScriptQueryResultAdapter;
import com.garrovio.MFPParking.adapter.SearchHistoryListAdapter;
import com.garrovio.MFPParking.adapter.ViewPagerAdapter;
import com.garrovio.MFPParking.db.DatabaseImpl;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.model.CollectModel;
import com.garrovio.MFPParking.model.SearchHistoryModel;
import com.garrovio.MFPParking.model.VoiceSearchResultModel;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.park.sh.ShParkInfoBaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance receives both geocode and POI callbacks; onGeocodeSearched and onPoiSearched follow
 * the same record-then-query flow.
 */
public class FindParkByScriptActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener
{
	/**
	 * Width in pixels of the tab indicator image, taken as 80dp converted for the current density.
	 */
	private int bmpW;
	private ImageView ivScriptScroll;
	private TextView tvScriptHistory;
	private TextView tvScriptCollect;
	/**
	 * X offset of the indicator when the first tab is selected; set in initViewPager and used by
	 * the page-change animation.
	 */
	private int initOffset = 0;
	/**
	 * X offset of the indicator under the second tab, which is initOffset plus half the screen
	 * width.
	 */
	private int initOffset2 = 0;
	/**
	 * Page selected before the current change, so onPageSelected knows which offset to animate
	 * from.
	 */
	private int currIndex = 0;
	
	private TextView tvSearch;
	private EditText keyWord;
	private ViewPager mPager;
	private ListView lvScriptQueryResult;
	private ListView lvSearchHistory;
	private ListView lvSearchParks;
	private ListView lvCollectPark;
	private List<View> listViews;
	private View layoutScriptViewPager;
	private View layoutScriptQuery;
	// 编辑框清除按钮
	private ImageView ivConditionClear;
	private ImageView ivScriptBack;
	private TextView tvSearchHistoryClear;
	private TextView tvCollectParkNone;
	private TextView tvSearchHistoryNone;
	private View viewLayoutHistory;
	private View viewLayoutCollection;
	
	// 历史记录
	private List<SearchHistoryModel> historys;
	// 收藏
	private List<CollectModel> collects;
	
	private GeocodeSearch geocoderSearch;
	/**
	 * Centre of the latest park query; searchParksHandler copies it into the posted result, so it
	 * must be set before queryParksByRegion is called.
	 */
	private LatLonPoint selectLatLonPoint;
	private ParkFunctionEx parkFunction;
	/**
	 * Text of the current search, stored as the history entry's area when a location is found.
	 */
	private String resultClick;
	/**
	 * Stays empty if the location lookup in initViews throws; it restricts input tips and POI
	 * searches.
	 */
	private String city = "";
	/**
	 * Used only for the collection query in onCreate; region queries go through parkFunction.
	 */
	ParkFunctionEx parkFunctionEx = new ParkFunctionEx();
	// 历史记录列表适配器
	private SearchHistoryListAdapter searchHistoryListAdapter;
	// 收藏列表适配器
	private CollectParkListAdapter collectParkListAdapter;
	// 结果列表适配器
	private ScriptQueryResultAdapter scriptQueryResultAdapter;
	
	private PoiSearch poiSearch;
	/**
	 * Replaced on every search; the page size is 10 and the page is 0.
	 */
	private PoiSearch.Query query;
	
	/**
	 * Panel now shown: 0 is the history and collection pager, 1 the park list, 2 the suggestion
	 * list.
	 */
	private int indexOfLayout = 0;
	/**
	 * Last main panel, 0 or 1, shown before the suggestion list; leaving suggestions returns here.
	 */
	private int indexOfMain = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Opened before initViews, which reads search history from the database; closed again in
		// onDestroy.
		DatabaseImpl.getInstance(this).open();
		initViews();
		initListeners();
		if (MyApplication.user != null)
		{
			// Collections are requested only for a logged-in member; the reply comes to mHandler
			// as message 9 and fills the collection tab.
			parkFunctionEx.queryParkCollectInfo(MyApplication.user.getMemberId(), 0, 0, 0, 10000, mHandler);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Focuses the keyword box each time the screen comes back to the foreground.
		keyWord.requestFocus();
	}
	
	@Override
	protected void onDestroy()
	{
		DatabaseImpl.getInstance(this).close();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		// Leaving the suggestion list returns to the last main panel; from the park list back goes
		// to the pager; only from the pager does the activity close.
		if (indexOfLayout == 2)
		{
			showLayouts(indexOfMain);
		}
		else
		{
			if (indexOfMain == 1)
			{
				showLayouts(0);
			}
			else
			{
				super.onBackPressed();
			}
		}
	}
	
	@Override
	public void setICEContentView(Activity activity)
	{
		// The layout id must be set before the base class inflates the content view.
		setLayoutId(R.layout.activity_find_park_by_script);
		super.setICEContentView(activity);
	}
	
	/**
	 * Index 2 leaves indexOfMain and the back icon unchanged, so indexOfMain still holds the panel
	 * to return to.
	 */
	private void showLayouts(int index)
	{
		indexOfLayout = index;
		if (indexOfLayout == 0)
		{
			indexOfMain = 0;
			ivScriptBack.setImageResource(R.drawable.sh_title_return);
			layoutScriptViewPager.setVisibility(View.VISIBLE);
			lvSearchParks.setVisibility(View.GONE);
			layoutScriptQuery.setVisibility(View.GONE);
		}
		else if (indexOfLayout == 1)
		{
			indexOfMain = 1;
			ivScriptBack.setImageResource(R.drawable.sh_title_return);
			layoutScriptViewPager.setVisibility(View.GONE);
			lvSearchParks.setVisibility(View.VISIBLE);
			layoutScriptQuery.setVisibility(View.GONE);
		}
		else
		{
			layoutScriptViewPager.setVisibility(View.GONE);
			lvSearchParks.setVisibility(View.GONE);
			layoutScriptQuery.setVisibility(View.VISIBLE);
		}
	}
	
	private void initViews()
	{
		LayoutInflater inflater = getLayoutInflater();
		// Both pages are inflated here, before initViewPager adds them to the pager's list of
		// views.
		viewLayoutHistory = inflater.inflate(R.layout.item_find_park_by_script_history, null);
		viewLayoutCollection = inflater.inflate(R.layout.item_find_park_by_script_collect, null);
		initViewPager();
		ivScriptBack = (ImageView) findViewById(R.id.ivScriptBack);
		keyWord = (EditText) findViewById(R.id.keyWord);
		ivConditionClear = (ImageView) findViewById(R.id.ivConditionClear);
		tvSearch = (TextView) findViewById(R.id.tvSearch);
		layoutScriptViewPager = findViewById(R.id.layoutScriptViewPager);
		layoutScriptQuery = findViewById(R.id.layoutScriptQuery);
		lvScriptQueryResult = (ListView) findViewById(R.id.lvScriptQueryResult);
		// The click listener field is already set, because field initializers run before onCreate.
		scriptQueryResultAdapter = new ScriptQueryResultAdapter(this, scriptQueryResultClickListnerk);
		lvScriptQueryResult.setAdapter(scriptQueryResultAdapter);
		lvCollectPark = (ListView) viewLayoutCollection.findViewById(R.id.lvCollectPark);
		lvSearchHistory = (ListView) viewLayoutHistory.findViewById(R.id.lvSearchHistory);
		tvSearchHistoryClear = (TextView) viewLayoutHistory.findViewById(R.id.tvSearchHistoryClear);
		lvSearchParks = (ListView) findViewById(R.id.lvSearchParks);
		tvCollectParkNone = (TextView) viewLayoutCollection.findViewById(R.id.tvCollectParkNone);
		tvSearchHistoryNone = (TextView) viewLayoutHistory.findViewById(R.id.tvSearchHistoryNone);
		// Called only once all three panels have been found, since showLayouts changes the
		// visibility of each.
		showLayouts(0);
		
		try
		{
			// If no location is available the exception is caught and city keeps its empty
			// default.
			city = LocationFunction.getInstance().getLocation().getCity();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		parkFunction = new ParkFunctionEx();
		historys = new ArrayList<SearchHistoryModel>();
		// Loads the history of the logged-in member, or of the empty member id when nobody is
		// logged in.
		historys = DatabaseImpl.getInstance(this).querySearchHistorys(
				MyApplication.user != null ? MyApplication.user.getMemberId() : "");
		searchHistoryListAdapter = new SearchHistoryListAdapter(this, historys);
		lvSearchHistory.setAdapter(searchHistoryListAdapter);
		// An empty history hides the clear button and shows the empty-state text instead.
		if (historys.size() > 0)
		{
			tvSearchHistoryClear.setVisibility(View.VISIBLE);
			tvSearchHistoryNone.setVisibility(View.GONE);
		}
		else
		{
			tvSearchHistoryClear.setVisibility(View.GONE);
			tvSearchHistoryNone.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 初始化滑动页
	 */
	private void initViewPager()
	{
		tvScriptHistory = (TextView) findViewById(R.id.tvScriptHistory);
		tvScriptCollect = (TextView) findViewById(R.id.tvScriptCollect);
		tvScriptHistory.setOnClickListener(new MyOnClickListener(0));
		tvScriptCollect.setOnClickListener(new MyOnClickListener(1));
		ivScriptScroll = (ImageView) findViewById(R.id.ivScriptScroll);
		// 获取图片宽度
		bmpW = ICESystem.onLengthDpToPx(this, 80);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = ICESystem.getScreenOrientation(1).x;
		// With a 1080px screen and a 240px indicator, initOffset is (540 - 240) / 2 = 150 and
		// initOffset2 is 150 + 540 = 690, centring the indicator under each half.
		initOffset = (screenW / 2 - bmpW) / 2;
		initOffset2 = (screenW / 2 - bmpW) / 2 + screenW / 2;
		// Moves the indicator from 0 to the first tab; setFillAfter keeps it there after the 100ms
		// run.
		Animation animation = new TranslateAnimation(0, initOffset, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(100);
		ivScriptScroll.startAnimation(animation);
		mPager = (ViewPager) findViewById(R.id.vPager);
		listViews = new ArrayList<View>();
		listViews.add(viewLayoutHistory);
		listViews.add(viewLayoutCollection);
		mPager.setAdapter(new ViewPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new ViewPagerOnChangeListener());
	}
	
	private void initListeners()
	{
		keyWord.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Empty or whitespace-only text closes the suggestions and returns to the main
				// panel last shown.
				String newText = keyWord.getText().toString().trim();
				if (TextUtils.isEmpty(newText))
				{
					if (indexOfMain == 0)
					{
						showLayouts(0);
					}
					else
					{
						showLayouts(1);
					}
				}
				else
				{
					Inputtips inputTips = new Inputtips(FindParkByScriptActivity.this,
							new Inputtips.InputtipsListener()
							{
								@Override
								public void onGetInputtips(List<Tip> tipList, int rCode)
								{
									// Only code 0 is handled; any other reply leaves the panels as
									// they are.
									if (rCode == 0)
									{
										List<String> listString = new ArrayList<String>();
										for (int i = 0; i < tipList.size(); i++)
										{
											listString.add(tipList.get(i).getName());
										}
										// The tips arrive asynchronously, so the box is read
										// again; if it has been cleared meanwhile, no stale
										// suggestions are shown.
										String nowText = keyWord.getText().toString().trim();
										if (!TextUtils.isEmpty(nowText) && listString.size() > 0)
										{
											scriptQueryResultAdapter.setParameter(nowText,
													listString);
											scriptQueryResultAdapter.notifyDataSetChanged();
											showLayouts(2);
										}
										else
										{
											if (indexOfMain == 0)
											{
												showLayouts(0);
											}
											else
											{
												showLayouts(1);
											}
										}
									}
								}
							});
					try
					{
						// Tips are requested for the trimmed text within the current city; a
						// thrown AMapException is only printed.
						inputTips.requestInputtips(newText, city);
					}
					catch (AMapException e)
					{
						e.printStackTrace();
					}
				}
			}
		});
		ivScriptBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				// Unlike the back key, this button does not treat the suggestion list separately:
				// with indexOfMain 0 it finishes even while suggestions are visible.
				if (indexOfMain == 1)
				{
					showLayouts(0);
				}
				else
				{
					finish();
				}
			}
		});
		
		tvSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Blank input does nothing; otherwise the keyboard closes, a loading prompt
				// appears and onPoiSearched receives the result.
				if (!TextUtils.isEmpty(keyWord.getText().toString().trim()))
				{
					ICEApplication.closeKeyboard(keyWord);
					showPrompt("加载中。。。");
					resultClick = keyWord.getText().toString().trim();
					query = new PoiSearch.Query(resultClick, "", city);
					query.setPageSize(10);
					query.setPageNum(0);
					poiSearch = new PoiSearch(FindParkByScriptActivity.this, query);
					poiSearch.setOnPoiSearchListener(FindParkByScriptActivity.this);
					poiSearch.searchPOIAsyn();
				}
			}
		});
		
		// Tapping the suggestion panel outside its list dismisses it and closes the keyboard.
		layoutScriptQuery.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (indexOfMain == 0)
				{
					showLayouts(0);
				}
				else
				{
					showLayouts(1);
				}
				ICEApplication.closeKeyboard(keyWord);
			}
		});
		
		lvCollectPark.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(FindParkByScriptActivity.this, ShParkInfoBaseActivity.class);
				// collectParkListAdapter exists only after mHandler has received the collection
				// list, and the tab shows that list only then.
				intent.putExtra(ShParkInfoBaseActivity.TAG_PARK_CODE,
						collectParkListAdapter.getItem(position).getPark().getParkCode());
				startActivity(intent);
			}
		});
		lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				showPrompt("加载中");
				SearchHistoryModel model = searchHistoryListAdapter.getItem(position);
				// Reuses the point object when one exists; the stored coordinates go straight to
				// the 1000 radius query with no POI search.
				if (selectLatLonPoint == null)
				{
					selectLatLonPoint = new LatLonPoint(model.getLatitude(), model.getLongitude());
				}
				else
				{
					selectLatLonPoint.setLongitude(model.getLongitude());
					selectLatLonPoint.setLatitude(model.getLatitude());
				}
				parkFunction.queryParksByRegion(model.getLatitude(), model.getLongitude(), 1000, searchParksHandler);
			}
		});
		// Rows of the park list have no click action.
		lvSearchParks.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				
			}
		});
		tvSearchHistoryClear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				DatabaseImpl db = DatabaseImpl.getInstance(FindParkByScriptActivity.this);
				// Removes the member's rows from the database first, then empties the adapter and
				// shows the empty-state text.
				db.clearSearchHistory(MyApplication.user == null ? "" : MyApplication.user.getMemberId());
				tvSearchHistoryClear.setVisibility(View.GONE);
				tvSearchHistoryNone.setVisibility(View.VISIBLE);
				searchHistoryListAdapter.clearData();
			}
		});
		ivConditionClear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Clearing the text triggers afterTextChanged, which returns to the main panel.
				keyWord.getText().clear();
			}
		});
	}
	
	/**
	 * Tab header click; selecting the page fires ViewPagerOnChangeListener, which moves the
	 * indicator.
	 */
	public class MyOnClickListener implements View.OnClickListener
	{
		private int index = 0;
		
		public MyOnClickListener(int i)
		{
			index = i;
		}
		
		@Override
		public void onClick(View v)
		{
			mPager.setCurrentItem(index);
		}
		
	}
	
	class ViewPagerOnChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageSelected(int arg0)
		{
			Animation animation = null;
			// Animates from the previous tab offset to the new one over 300ms; fillAfter keeps the
			// indicator at its new place.
			switch (arg0)
			{
			case 0:
				if (currIndex == 1)
				{
					animation = new TranslateAnimation(initOffset2, initOffset, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0)
				{
					animation = new TranslateAnimation(initOffset, initOffset2, 0, 0);
				}
				break;
			}
			// Updated before the animation starts, so the next selection knows where the indicator
			// now sits.
			currIndex = arg0;
			animation.setFillAfter(true);
			animation.setDuration(300);
			ivScriptScroll.startAnimation(animation);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0)
		{
		}
	}
	
	/**
	 * FunctionHandler,消息接收对象
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// 0 shows the generic service-error string, 1 shows the error text carried in msg.obj,
			// and 9 delivers the collection list; each hides the loading prompt.
			switch (msg.what)
			{
			case 0:
				hidePrompt();
				Toast.makeText(FindParkByScriptActivity.this,
						MyApplication.getContext().getResources().getString(R.string.text_service_error), Toast.LENGTH_SHORT).show();
				break;
			
			case 1:
				hidePrompt();
				String error = (String) msg.obj;
				Toast.makeText(FindParkByScriptActivity.this, error, Toast.LENGTH_SHORT).show();
				break;

			case 9:
				// A null list and an empty list both hide the list and show the none text.
				collects = (List<CollectModel>) msg.obj;
				if (collects != null)
				{
					collectParkListAdapter = new CollectParkListAdapter(FindParkByScriptActivity.this, collects);
					lvCollectPark.setAdapter(collectParkListAdapter);
					if (collects.size() > 0)
					{
						lvCollectPark.setVisibility(View.VISIBLE);
						tvCollectParkNone.setVisibility(View.GONE);
					}
					else
					{
						lvCollectPark.setVisibility(View.GONE);
						tvCollectParkNone.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					lvCollectPark.setVisibility(View.GONE);
					tvCollectParkNone.setVisibility(View.VISIBLE);
				}
				hidePrompt();
				break;
			default:
				break;
			}
		}
	};
	
	private Handler searchParksHandler = new Handler()
	{
		// Every reply hides the prompt first. Code 2000 with a non-null list posts a
		// VoiceSearchResultModel centred on selectLatLonPoint and finishes; any other case only
		// shows a toast.
		public void handleMessage(Message msg)
		{
			hidePrompt();
			switch (msg.what)
			{
			// 请求成功
			case 2000:
				if (msg.obj == null)
				{
					Toast.makeText(FindParkByScriptActivity.this, "附近未找到停车场", Toast.LENGTH_SHORT).show();
					return;
				}
				// Uses selectLatLonPoint as set by the history click or the search callbacks
				// before the region query was sent.
				VoiceSearchResultModel result = new VoiceSearchResultModel();
				result.setLongitude(selectLatLonPoint.getLongitude());
				result.setLatitude(selectLatLonPoint.getLatitude());
				result.setParks((List) msg.obj);
				EventBus.getDefault().post(result);
				finish();
				break;
			case 1:
			default:
				Toast.makeText(FindParkByScriptActivity.this, "附近未找到停车场", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode)
	{
		// On code 0 only the first geocoded address is used; an empty or missing list shows the
		// no-result message.
		if (rCode == 0)
		{
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0)
			{
				ICELog.e("aaaaaaaaaaaaaaaaa", result.getGeocodeAddressList().size() + "=");
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				SearchHistoryModel historyModel = new SearchHistoryModel();
				historyModel.setUserID(MyApplication.user != null ? MyApplication.user.getMemberId() : "");
				historyModel.setCity(city);
				historyModel.setArea(resultClick);
				selectLatLonPoint = address.getLatLonPoint();
				historyModel.setLatitude(selectLatLonPoint.getLatitude());
				historyModel.setLongitude(selectLatLonPoint.getLongitude());
				// The history row is written before the park query, so the place is recorded even
				// when no parks are found.
				DatabaseImpl.getInstance(this).deleteSearchHistory(historyModel);
				DatabaseImpl.getInstance(this).insertOrUpdateSearchHistory(historyModel);
				// The prompt stays up here; searchParksHandler hides it when the region reply
				// arrives.
				parkFunction.queryParksByRegion(selectLatLonPoint.getLatitude(), selectLatLonPoint.getLongitude(), 1000, searchParksHandler);
			}
			else
			{
				hidePrompt();
				Toast.makeText(this, getResources().getString(R.string.geocode_searched_no_result), Toast.LENGTH_SHORT).show();
			}
		}
		else if (rCode == 27)
		{
			hidePrompt();
			Toast.makeText(this, getResources().getString(R.string.geocode_searched_error_network), Toast.LENGTH_SHORT).show();
		}
		else if (rCode == 32)
		{
			hidePrompt();
			Toast.makeText(this, getResources().getString(R.string.geocode_searched_error_key), Toast.LENGTH_SHORT).show();
		}
		else
		{
			hidePrompt();
			Toast.makeText(this, getResources().getString(R.string.geocode_searched_error_other), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onRegeocodeSearched(RegeocodeResult arg0, int arg1)
	{
	}
	
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode)
	{
		
	}
	
	@Override
	public void onPoiSearched(PoiResult poiResult, int rCode)
	{
		if (rCode == 0)
		{
			// Takes the location of the first POI, stores it as history and queries parks within
			// 1000 of it, the same flow as onGeocodeSearched.
			if (poiResult != null && poiResult.getQuery() != null && poiResult.getPois().size() > 0)
			{
				SearchHistoryModel historyModel = new SearchHistoryModel();
				historyModel.setUserID(MyApplication.user != null ? MyApplication.user.getMemberId() : "");
				historyModel.setCity(city);
				historyModel.setArea(resultClick);
				selectLatLonPoint = poiResult.getPois().get(0).getLatLonPoint();
				historyModel.setLatitude(selectLatLonPoint.getLatitude());
				historyModel.setLongitude(selectLatLonPoint.getLongitude());
				DatabaseImpl.getInstance(this).deleteSearchHistory(historyModel);
				DatabaseImpl.getInstance(this).insertOrUpdateSearchHistory(historyModel);
				parkFunction.queryParksByRegion(selectLatLonPoint.getLatitude(), selectLatLonPoint.getLongitude(), 1000, searchParksHandler);
			}
			else
			{
				// No POIs, or a missing result or query, closes the prompt and shows the no-result
				// message.
				hidePrompt();
				Toast.makeText(this, getResources().getString(R.string.geocode_searched_no_result), Toast.LENGTH_SHORT).show();
			}
		}
		else if (rCode == 27)
		{
			hidePrompt();
			Toast.makeText(this, getResources().getString(R.string.geocode_searched_error_network), Toast.LENGTH_SHORT).show();
		}
		else if (rCode == 32)
		{
			hidePrompt();
			Toast.makeText(this, getResources().getString(R.string.geocode_searched_error_key), Toast.LENGTH_SHORT).show();
		}
		else
		{
			hidePrompt();
			Toast.makeText(this, getResources().getString(R.string.geocode_searched_error_other), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * A tapped suggestion runs the same POI search as the search button, but with the tapped name
	 * instead of the typed text.
	 */
	private ScriptQueryResultAdapter.ScriptQueryResultClickListner scriptQueryResultClickListnerk = new ScriptQueryResultAdapter.ScriptQueryResultClickListner()
	{
		@Override
		public void onClick(String area)
		{
			ICEApplication.closeKeyboard(keyWord);
			showPrompt("加载中。。。");
			resultClick = area;
			query = new PoiSearch.Query(resultClick, "", city);
			query.setPageSize(10);
			query.setPageNum(0);
			poiSearch = new PoiSearch(FindParkByScriptActivity.this, query);
			poiSearch.setOnPoiSearchListener(FindParkByScriptActivity.this);
			poiSearch.searchPOIAsyn();
		}
	};
}
