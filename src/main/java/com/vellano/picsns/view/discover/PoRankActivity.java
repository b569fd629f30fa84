/*
 * Ranking screen for one tag passed in the launch intent, showing a list of users under a header.
 * The header shows the tag's photo, a first user's avatar, name and count, and a second user's
 * avatar. onCreate sends two business requests, type 54 for the header and type 53 for a page of
 * the list, and onResult fills the matching part by type. Header views and list items open
 * profiles or the photo's feed detail, and onScroll fades in the title bar's background as the
 * header scrolls away. Without a tag extra the activity finishes before any views are injected.
 */
package com.vellano.picsns.view.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.account.UserSession;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.User;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessFacade;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.display.DisplayOptions;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.PageableActivity;
import com.vellano.picsns.core.view.smiley.view.EmojiTextView;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.LoadingController;
import com.vellano.picsns.view.ViewHelper;
import com.vellano.picsns.view.animation.PageLoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.porank_list)
public class PoRankActivity extends PageableActivity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,BusinessCallback{
	
	@ViewInject(2131099684)
	private PullToRefreshListView refreshListView;
	
	@ViewInject(2131099685) private HeaderView headerView;
	
	private ListView listView;
	private View headerLayout;
	private ImageView photoImage;
	private ImageView userAvatar;
	private ImageView secondAvatar;
	private TextView countText;
	private EmojiTextView nicknameText;
	
	@ViewInject(2131099686) private PageLoadingView loadingView;
	private LoadingController loadingController;
	private Tag tag;
	private Photo photoInfo;
	private User secondUser;
	
	private PoRankAdapter adapter;
	/**
	 * The list request covers loadedCount to loadedCount+30; if fewer than 31 items come back,
	 * that page is treated as the last.
	 */
	private final int pageSize  = 30;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A missing extra or one that is not a Tag leaves tag null, through either a null extra or
		// the caught cast failure.
		try {tag = (Tag)getIntent().getSerializableExtra("extra_tag");} catch (Exception e) { e.printStackTrace(); }
		if(tag==null){
			finish();
		}
		else{
			
			ViewUtils.inject(this);
			
			// Starts transparent; onScroll later sets its alpha as the header scrolls.
			headerView.setBackgroundColor(Color.TRANSPARENT);
			headerView.setLeftIcon(R.drawable.ic_back);
			headerView.setTitle(getString(R.string.porank_title));
			headerView.setClickListener(new PoRankHeaderListener(this));
			
			refreshListView.setMode(Mode.BOTH);
			refreshListView.setOnRefreshListener(new PoRankRefreshListener(this));
			listView = refreshListView.getRefreshableView();
			adapter = new PoRankAdapter(this,this);
			
			headerLayout = View.inflate(this,R.layout.porank_header,null);
			// Width -1 is MATCH_PARENT and the height is 250 dp converted to pixels, so the rank
			// header has a fixed height that onScroll divides by.
			headerLayout.setLayoutParams(new AbsListView.LayoutParams(-1,ScreenUtil.dp2px(this,250)));
			photoImage = (ImageView)headerLayout.findViewById(R.id.photoImage);
			userAvatar = (ImageView)headerLayout.findViewById(R.id.userAvatar);
			secondAvatar = (ImageView)headerLayout.findViewById(R.id.secondAvatar);
			countText = (TextView)headerLayout.findViewById(R.id.countText);
			nicknameText = (EmojiTextView)headerLayout.findViewById(R.id.nicknameText);
			
			photoImage.setOnClickListener(this);
			secondAvatar.setOnClickListener(this);
			headerLayout.findViewById(R.id.adoreNumLayout).setOnClickListener(this);
			// The header is added before setAdapter, which older ListView versions require;
			// positions reported by the list therefore include it.
			listView.addHeaderView(headerLayout);
			
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(this);
			// Image loading pauses on a fling but not on a plain scroll, and scroll events are
			// forwarded to this activity's onScroll.
			listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(ImageLoader.getInstance(), false, true, this));
			
			// Both requests go out together and may return in either order; onResult tells them
			// apart by response.type.
			loadTagDetail();
			loadTagList("down");
			
			loadingController = LoadingController.create(this,loadingView);
			loadingController.showDelayed(50l);
		}
	}
	
	
	
	
	@Override
	protected void onDestroy() {
		if(loadingController!=null){
			loadingController.release();
		}
		super.onDestroy();
	}
	

	final void loadTagDetail(){
		BusinessRequest request = BusinessRequest.create(54,this);
		request.params.put("tagid", tag.getId());
		// tagtype is 2 for a selected tag and 1 otherwise, the same rule the list request uses.
		request.params.put("tagtype", (tag.isSelected()) ? 2 : 1);
		request.params.put("myuid", UserSession.getUserId(this));
		request.params.put("infotype", 7);
		BusinessFacade.getInstance().submit(request);
	}

	void loadTagList(String refreshType){
		BusinessRequest request = BusinessRequest.create(53,this);
		request.requestId = refreshType;
		request.params.put("tagid", tag.getId());
		request.params.put("tagtype", (tag.isSelected()) ? 2 : 1);
		request.params.put("idxbegin", loadedCount);
		request.params.put("idxend", loadedCount+pageSize);
		BusinessFacade.getInstance().submit(request);
	}
	
	
	@Override
	public final void onResult(BusinessResult response) {
		// Runs for either result, so the loading view starts hiding after whichever of the two
		// requests returns first.
		loadingController.hideDelayed(350l);
		refreshListView.onRefreshComplete();
		
		switch(response.type){
			
			case 53:
				
				ApiResponse listResponse1 = (ApiResponse)response.data;
				if(listResponse1!=null && listResponse1.items.size()!=0){
					if(listResponse1.items.size()<pageSize+1){
						ViewHelper.setRefreshLabels(refreshListView);
						noMoreData = true;
					}
					
					if("down".equals(response.requestId)){
						adapter.clearItems();
					}
					
					loadedCount += listResponse1.items.size();
					
					adapter.addItems(listResponse1.items);
					
					adapter.notifyDataSetChanged();
					
				}
				break;
			case 54:
				
				ApiResponse listResponse = (ApiResponse)response.data;
				// The detail response must hold at least three items, in the order user, photo,
				// user. Fewer leaves the header unfilled and photoInfo and secondUser null.
				if(listResponse!=null && listResponse.items.size()>=3){
					
					User firstUser = (User)listResponse.items.get(0);
					photoInfo = (Photo)listResponse.items.get(1);
					secondUser = (User)listResponse.items.get(2);

					ImageLoader.getInstance().displayImage(photoInfo.getImageUrl(),photoImage);
					ImageLoader.getInstance().displayImage(secondUser.getFaceIcon(),secondAvatar,DisplayOptions.getCircleOptions());
					ImageLoader.getInstance().displayImage(firstUser.getFaceIcon(),userAvatar,DisplayOptions.getCircleOptions());
					
					nicknameText.setEmojiText(firstUser.getName());
					if(!firstUser.isVerified()){
						// Removes the nickname's surrounding drawables for users who are not
						// verified; verified users keep whatever the view already has.
						nicknameText.setCompoundDrawables(null,null,null,null);
					}
					
					if(firstUser.getCount()<=0){
						// INVISIBLE rather than GONE keeps the count's space in the header layout.
						countText.setVisibility(View.INVISIBLE);
					}
					else{
						countText.setText(String.valueOf(firstUser.getCount()));
					}
				}
				break;
		}
	}
	
	
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long idRes) {
		if(adapter!=null){
			// the pull-to-refresh list has its own header before the rank header
			int index = position-listView.getHeaderViewsCount();
			if(index<0){
				return;
			}
			// The adapter is indexed without the list headers, so the adjusted index is used here.
			User photoInfo = (User)adapter.getItem(index);
			NavigationUtils.openUserProfile(this,photoInfo.getId());
		}
	}




	@Override
	@OnClick({R.id.photoImage,2131100292,R.id.adoreNumLayout})
	public void onClick(View view){
		switch(view.getId()){
			case R.id.photoImage:
				// photoInfo and secondUser stay null until the type 54 result arrives, so earlier
				// taps do nothing.
				if(photoInfo!=null){
					NavigationUtils.openFeedDetail(this,photoInfo,false);
				}
				break;
			case R.id.secondAvatar:
				if(secondUser!=null){
					NavigationUtils.openUserProfile(this,secondUser.getId());
				}
				break;
			case R.id.adoreNumLayout:
				// Opens the profile for the id from Constants.getUserIDLong, not the first ranked
				// user.
				NavigationUtils.openUserProfile(this,Constants.getUserIDLong());
				break;
		}
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}




	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(headerLayout!=null){
			int height = headerLayout.getHeight();
			if(height!=0){
				// Fraction of the header scrolled off: with a height of 500 and a top of -250, per
				// is 0.5 and the alpha below is 127.
				float per = Math.abs((headerLayout.getTop()))*1F/height;
				// Past 90 percent the bar snaps to fully opaque.
				if(per>0.9){
					per = 1f;
				}
				// once the header has scrolled past, the bar is fully opaque
				if(firstVisibleItem>1){
					per = 1f;
				}
				// Color updates stop once the first visible item is beyond 2, so the last alpha
				// set stays in place.
				if(firstVisibleItem<=2){
					int alpha = (int)(per*255);
					headerView.setBackgroundColor(Color.argb(alpha,0xfe,0xaa, 0x27));
				}
			}
		}
		
	}
	
	
}
