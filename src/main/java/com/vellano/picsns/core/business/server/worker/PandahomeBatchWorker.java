/*
 * Builds a list of paster tabs by fanning one request out into several calls on a PandaHomeWorker.
 * run picks a private method by reflection, named "serverApi_" plus the business code given at
 * construction, and only serverApi_2001 is declared here. That method builds one of two tab sets.
 * A ParentId of -1 gives a home layout: a first tab, one tab per category from the newest call,
 * and a last tab from the hot call. Any other ParentId gives one tab per subcategory, each filled
 * from a paster-list call.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;

import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.shop.tabs.TabInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class PandahomeBatchWorker extends AbstractWorker {
    /**
     * Used for every sub-request in serverApi_2001; only the two-argument constructor assigns it.
     */
    private PandaHomeWorker mPandaWorker;

    /**
     * businessCode becomes mBusinessCode, which run uses to choose the serverApi_ method.
     */
    public PandahomeBatchWorker(Context context, int businessCode) {
        super(context, businessCode);
        mPandaWorker = new PandaHomeWorker(context);
    }
    
    /**
     * Leaves mPandaWorker unassigned.
     */
    PandahomeBatchWorker(Context context) {
        super(context);
    }
    
    @Override
    protected ApiResponse doWork(HashMap params, String token) {
        return null;
    }

    @Override
    protected void initProtocol(String protocolVersion) { 
    }

    @Override
    protected boolean needEncrypt() {
        return false;
    }

    @Override
    public ApiResponse run(HashMap params) {
        return invokeTargetMethod(params);
    }

    /**
     * For mBusinessCode 2001 this looks up serverApi_2001(HashMap) on the runtime class.
     * setAccessible is needed because the target is private. An exception thrown inside the target
     * arrives wrapped in InvocationTargetException, and an unknown code gives
     * NoSuchMethodException; both are logged and yield null.
     */
    private ApiResponse invokeTargetMethod(HashMap params) {
        try {
            String methodName = "serverApi_" + mBusinessCode;
            Method method = this.getClass().getDeclaredMethod(methodName, HashMap.class);

            if (method != null) {
                method.setAccessible(true);
                return (ApiResponse) method.invoke(this, params);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }
    
    @SuppressWarnings("unchecked")
    private ApiResponse serverApi_2001(HashMap params) {
        HashMap para = new HashMap<String, Object>();
        // ParentId must be an Integer when present, or the cast throws inside the reflected call
        // and run returns null.
        Object catalogId = params.get("ParentId");
        ApiResponse resp = new ApiResponse();
        if (null != catalogId && (Integer)catalogId == -1) {
            //首页、各分类和最新
            //首页
            TabInfo tab0 = new TabInfo();
            // The first tab takes its label from a string resource and gets the fixed id -10000
            // rather than a server category id.
            tab0.name = mContext.getString(2131230820);
            tab0.id = -10000;
            // The first tab asks for page 1 with 50 items, sends IsNewCataId 0 and no CataId.
            para.put("IsNewCataId", 0);
            para.put("PageIndex", 1);
            para.put("PageSize", 50);
            ApiResponse resp1 = mPandaWorker.run(Constants.BUSINESS_CODE_PASTER_LIST, para);
            if (null != resp1 ) {
                // The first tab is added only when the call returns at least one paster.
                if (resp1.items.size() > 0) {
                    tab0.pasters.clear();
                    tab0.pasters.addAll(resp1.items);
                    resp.items.add(tab0);
                }
            }
            //各分类
            para.clear();
            // para was cleared so the newest call carries no paging keys. Its items are cast to
            // TabInfo categories, and each one is filled by a list call of up to 200. Unlike the
            // first tab, a category is added even with an empty list, as long as its response is
            // non-null.
            ApiResponse resp2 = mPandaWorker.run(Constants.BUSINESS_CODE_PASTER_NEWEST, para);
            if (null != resp2) {
                ArrayList<TabInfo> list = (ArrayList<TabInfo>) resp2.items;
                for (TabInfo tab : list) {
                    // The same map is reused, so each pass clears it before setting that
                    // category's CataId.
                    para.clear();
                    para.put("PageIndex", 1);
                    para.put("PageSize", 200);
                    para.put("CataId", tab.id);
                    ApiResponse response = mPandaWorker.run(Constants.BUSINESS_CODE_PASTER_LIST, para);
                    if (null != response) {
                        tab.pasters.clear();
                        tab.pasters.addAll(response.items);
                        resp.items.add(tab);
                    }
                }
            }
            //最新
            TabInfo tab1 = new TabInfo();
            // The last tab has id -10001 and is filled from the hot call with Amount 19. It is
            // added whenever that response is non-null.
            tab1.name = mContext.getString(2131230821);
            tab1.id = -10001;
            para.clear();
            para.put("Amount", 19);
            ApiResponse resp3 = mPandaWorker.run(Constants.BUSINESS_CODE_PASTER_HOT, para);
            if (null != resp3) {
                tab1.pasters.clear();
                tab1.pasters.addAll(resp3.items);
                resp.items.add(tab1);
            }
        }
        else {
            para.clear();
            para.put("ParentId", params.get("ParentId"));
            // For any other ParentId, the subcategories come from the category-list call. Each one
            // is added only if its list of up to 200 pasters is non-empty.
            ApiResponse temp = mPandaWorker.run(Constants.BUSINESS_CODE_PASTER_CATEGORY_LIST, para);
            if (null != temp) {
                ArrayList<TabInfo> list_cateId = (ArrayList<TabInfo>) temp.items;
                for (TabInfo tab2 : list_cateId) {
                    para.clear();
                    para.put("CataId", tab2.id);
                    para.put("PageIndex", 1);
                    para.put("PageSize", 200);
                    ApiResponse temp1 = mPandaWorker.run(Constants.BUSINESS_CODE_PASTER_LIST, para);
                    if (null != temp1) {
                        if(null != temp1 && temp1.items.size() != 0) {
                            tab2.pasters.clear();
                            tab2.pasters.addAll(temp1.items);
                            resp.items.add(tab2);
                        }
                    }
                }
                
            }
        }
        
        // resp is never null. Its items come in order: first tab, categories, then last tab. items
        // is empty when every call failed or returned nothing.
        return resp;
    
    }
}
