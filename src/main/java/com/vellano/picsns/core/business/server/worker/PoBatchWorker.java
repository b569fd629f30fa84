/*
 * Runs multistep jobs by chaining calls on a PoWorker and a LoginComponentWorker, choosing a
 * private serverApi_ method by reflection on the business code. serverApi_1001 publishes a locally
 * prepared post directory. It uploads the filtered image, writes scene.json holding the returned
 * ids, and zips the directory. It then uploads the zip and the thumbnail, creates the post, moves
 * the folder into the cache, drops the local record, and fetches the post detail. Progress goes
 * out as broadcasts at 0, 25, 50, 75, 85, 90 and 100. A failed upload, JSON or zip step broadcasts
 * a failed state and returns an empty ApiResponse. serverApi_1002 uploads a non-http avatar if
 * needed, then updates the user profile.
 */
package com.vellano.picsns.core.business.server.worker;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.LocalFeedDao;
import com.vellano.picsns.core.business.server.ApiResponse;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.Summary;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoBatchWorker extends AbstractWorker {

    /**
     * Both worker fields are assigned only by the two-argument constructor.
     */
    private PoWorker mPoWorker;
    
    private LoginComponentWorker mLoginComWorker;

    public PoBatchWorker(Context context, int businessCode) {
        super(context, businessCode);
        mPoWorker = new PoWorker(context);
        mLoginComWorker = new LoginComponentWorker(context);
    }

    /**
     * Leaves mPoWorker and mLoginComWorker unassigned.
     */
    PoBatchWorker(Context context) {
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
     * For mBusinessCode 1001 the lookup finds serverApi_1001, and for 1002 it finds
     * serverApi_1002; other codes log NoSuchMethodException and return null.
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
            // A runtime exception thrown mid-upload reaches here wrapped. For the batch-post code
            // with a string path, a failed state is still broadcast so listeners do not stay at
            // the last progress value.
            if (mBusinessCode == Constants.BUSINESS_CODE_BATCH_PO && params.get("path") instanceof String) {
                //通知状态为失败
                sendPoStateBroadcast((String) params.get("path"), false, 0);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private ApiResponse serverApi_1001(HashMap params) {
        HashMap para = new HashMap<String, Object>();
        // path is the local directory that holds src_filter.a, src_thumbnail.a and the other files
        // to be zipped.
        String local_path = (String) params.get("path");
        // With no local feed record for the path, the method returns an empty response and
        // broadcasts nothing.
        if (LocalFeedDao.existsLocalFeed(mContext, local_path)) {
            //通知状态为上传中
            sendPoStateBroadcast(local_path, true, 0);
            //Step1.上传图片
            para.clear();
            // The filtered image is sent with restype 1. Its whole file is read into memory, and
            // an OutOfMemoryError is reported as a failure.
            para.put("uid", Constants.getUserIDStr());
            para.put("restype", 1);
            try {
                para.put("data", FileUtils.readFile(new StringBuilder().append(local_path)
                        .append(File.separator).append("src_filter.a").toString()));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                //通知状态为失败
                sendPoStateBroadcast(local_path, false, 0);
                return new ApiResponse();
            }
            para.put("fileext", "jpg");
            ApiResponse source_pic = mPoWorker.run(Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES,para);
            if (null != source_pic ) {
                if (source_pic.items.size() != 0) {
                    // The first item is a Summary. Its id and title go into the scene, and its url
                    // and text fill the optional midHref and minHref.
                    Summary sourceFile = (Summary) source_pic.items.get(0);
                    //通知状态进度为25，已经上传图片
                    sendPoStateBroadcast(local_path, true, 25);
                    //Step2.生成场景文件
                    String rule_path;
                    // scene must be a JSON array string. Only element 0's Main object is edited.
                    // The array is then wrapped with PacketScene and CompatibleMinVersion 4, and
                    // rule_path holds that JSON text itself rather than a path.
                    String sceneJson = (String) params.get("scene");
                    try {
                        JSONArray sceneArray = new JSONArray(sceneJson);
                        JSONObject packetScene = sceneArray.getJSONObject(0);
                        JSONObject boosnJson = packetScene.getJSONObject("Main");
                        boosnJson.put("ID", sourceFile.id);
                        boosnJson.put("href", sourceFile.title);
                        if (!TextUtils.isEmpty(sourceFile.url)) {
                            boosnJson.put("midHref", sourceFile.url);
                        }
                        if (!TextUtils.isEmpty(sourceFile.text)) {
                            boosnJson.put("minHref", sourceFile.text);
                        }
                        JSONObject temp = new JSONObject();
                        temp.put("PacketScene", sceneArray);
                        temp.put("CompatibleMinVersion", 4);
                        rule_path = temp.toString();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        //通知状态为失败
                        sendPoStateBroadcast(local_path, false, 0);
                        return new ApiResponse();
                    }

                    // scene.json is written into the local directory before zipping so that the
                    // archive includes it.
                    FileUtils.writeFile(new StringBuilder().append(local_path)
                            .append(File.separator).append("scene.json").toString(),
                            rule_path);
                    //Step3.压缩源文件、场景文件以及模版文件
                    String source_rule_path = String.format(new StringBuilder()
                            .append(PicPaths.RULE_DIR).append(File.separator)
                            .append("%s.zip").toString(), sourceFile.id);
                    try {
                        FileOutputStream os = new FileOutputStream(source_rule_path);
                        ZipOutputStream zipOs = new ZipOutputStream(os);
                        zipOs.setMethod(ZipOutputStream.DEFLATED);
                        // Bytes go through bufferedOs into zipOs. The flush after each file pushes
                        // buffered bytes into the current entry before putNextEntry starts the
                        // next one.
                        BufferedOutputStream bufferedOs = new BufferedOutputStream(zipOs);
                        try {
                            File f = new File(local_path);
                            File[] array = f.listFiles();
                            byte[] buffer = new byte[1024];
                            // The filtered image and thumbnail are skipped because they are
                            // uploaded on their own. Every other file is stored flat under its
                            // bare name.
                            for (File b : array) {
                                if ("src_filter.a".equals(b.getName())
                                        || "src_thumbnail.a".equals(b.getName())) {
                                    continue;
                                }
                                BufferedInputStream bufferedIs = new BufferedInputStream(
                                        new FileInputStream(b));
                                try {
                                    zipOs.putNextEntry(new ZipEntry(b.getName()));
                                    int count = 0;
                                    while ((count = bufferedIs.read(buffer)) != -1) {
                                        bufferedOs.write(buffer, 0, count);
                                    }
                                    bufferedOs.flush();
                                } finally {
                                    bufferedIs.close();
                                }
                            }
                        } finally {
                            // Streams are closed from the outermost wrapper inward, so buffered
                            // data reaches the zip before it is finished.
                            bufferedOs.close();
                            zipOs.close();
                            os.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        //通知状态为失败
                        sendPoStateBroadcast(local_path, false, 0);
                        return new ApiResponse();
                    } catch (IOException e) {
                        e.printStackTrace();
                        //通知状态为失败
                        sendPoStateBroadcast(local_path, false, 0);
                        return new ApiResponse();
                    }
                    File file = new File(source_rule_path);
                    if (!file.exists()) {
                        //通知状态为失败
                        sendPoStateBroadcast(local_path, false, 0);
                        return new ApiResponse();
                    }
                    //Step4.上传源文件、场景文件以及模版文件
                    para.clear();
                    para.put("uid", Constants.getUserIDStr());
                    // The zip is sent with restype 32, using the same read-into-memory rule as the
                    // image.
                    para.put("restype", 32);
                    try {
                        para.put("data", FileUtils.readFile(source_rule_path));
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        //通知状态为失败
                        sendPoStateBroadcast(local_path, false, 0);
                        return new ApiResponse();
                    }
                    para.put("fileext", "zip");
                    ApiResponse source_rule = mPoWorker.run(Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES,para);
                    if (null == source_rule) {
                        // 如果上传失败，删除源文件、场景文件以及模版文件
                        file.delete();
                        //通知状态为失败
                        sendPoStateBroadcast(local_path, false, 0);
                        return new ApiResponse();
                    }
                    if (source_rule.items.size() == 0) {
                        // 如果上传失败，删除源文件、场景文件以及模版文件
                        file.delete();
                        //通知状态为失败
                        sendPoStateBroadcast(local_path, false, 0);
                        return new ApiResponse();
                    }
                    // The temporary zip is deleted on every path once its upload is answered.
                    // sourceFile now holds the zip's Summary, whose title becomes resourceurl.
                    file.delete();
                    sourceFile = (Summary) source_rule.items.get(0);
                    //通知状态进度为50，已经上传源文件
                    sendPoStateBroadcast(local_path, true, 50);
                    //Step5.上传缩略图
                    para.clear();
                    para.put("uid", Constants.getUserIDStr());
                    // The thumbnail is sent with restype 4.
                    para.put("restype", 4);
                    try {
                        para.put(
                                "data",
                                FileUtils.readFile(new StringBuilder().append(local_path)
                                        .append(File.separator).append("src_thumbnail.a")
                                        .toString()));
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        //通知状态为失败
                        sendPoStateBroadcast(local_path, false, 0);
                        return new ApiResponse();
                    }
                    para.put("fileext", "jpg");
                    ApiResponse ThumbnailFile = mPoWorker.run(Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES,para);
                    if (null == ThumbnailFile) {
                        //通知状态为失败
                        sendPoStateBroadcast(local_path, false, 0);
                        return new ApiResponse();
                    }
                    if (ThumbnailFile.items.size() == 0) {
                        //通知状态为失败
                        sendPoStateBroadcast(local_path, false, 0);
                        return new ApiResponse();
                    }
                    Summary thumbFile = (Summary) ThumbnailFile.items.get(0);
                    //通知状态进度为75，已经上传缩略图
                    sendPoStateBroadcast(local_path, true, 75);
                    //Step6.创建PO文件
                    para.clear();
                    // Post creation always sends limit, even when it is null. The optional keys
                    // are copied only when they are non-null, and size is measured from
                    // src_filter.a.
                    para.put("createuserid", Constants.getUserIDStr());
                    para.put("resourceurl", sourceFile.title);
                    para.put("resourceversion", 4);
                    para.put("previewurl", thumbFile.title);
                    para.put("size", BitmapUtils.getImageSize(new StringBuilder().append(local_path)
                            .append(File.separator).append("src_filter.a").toString()));
                    para.put("limit", params.get("limit"));
                    if (params.get("topicid") != null) {
                        para.put("topicid", params.get("topicid"));
                    }
                    if (params.get("content") != null) {
                        para.put("content", params.get("content"));
                    }
                    if (params.get("tags") != null) {
                        para.put("tags", params.get("tags"));
                    }
                    if (params.get("activetags") != null) {
                        para.put("activetags", params.get("activetags"));
                    }
                    if (params.get("longitude") != null) {
                        para.put("longitude", params.get("longitude"));
                    }
                    if (params.get("latitude") != null) {
                        para.put("latitude", params.get("latitude"));
                    }
                    ApiResponse packet_id = mPoWorker.run(Constants.BUSINESS_CODE_TOPIC_PO,
                            para);
                    if (null == packet_id) {
                        //通知状态为失败
                        sendPoStateBroadcast(local_path, false, 0);
                        return new ApiResponse();
                    } else {
                        if (packet_id.items.size() == 0) {
                            //通知状态为失败
                            sendPoStateBroadcast(local_path, false, 0);
                            return new ApiResponse();
                        }
                    }
                    // The creation response's first item must be a Long post id.
                    long packetId = (Long) packet_id.items.get(0);
                    //通知状态进度为85，已经创建PO文件
                    sendPoStateBroadcast(local_path, true, 85);
                    //Step7.转移本地PO文件到缓存目录
                    FileUtils.copyDirectory(local_path,
                            new StringBuilder().append(PicPaths.RULE_DIR).append(File.separator)
                                    .append(packetId).toString());
                    //Step8.删除上传路径的本地文件
                    FileUtils.deleteDirectory(local_path);
                    //Step9.清除数据库的记录
                    LocalFeedDao.deleteLocalFeed(mContext, local_path);
                    //Step10.展示到服务器PO墙
                    para.clear();
                    // The detail request asks for the latest 3 comments and 15 upvotes of the new
                    // post.
                    para.put("myuid", Constants.getUserIDStr());
                    para.put("poid", packetId);
                    para.put("commentcount", 3);// 获取最新的3个评论
                    para.put("upvotecount", 15); // 获取最新的15个赞
                    sendPoStateBroadcast(local_path, true, 90);
                    ApiResponse po_item = mPoWorker.run(Constants.BUSINESS_CODE_TOPIC_PO_DETAIL,
                            para);
                    // When a Photo comes back, the local path is stored as its share URL and the
                    // scene JSON text as its cover URL.
                    if (po_item != null && po_item.items.size() > 0) {
                        //add local path
                        ((Photo) po_item.items.get(0)).setShareUrl(local_path);
                        ((Photo) po_item.items.get(0)).setCoverUrl(rule_path);
                    }
                    //通知状态进度为100，已经获取PO信息
                    sendPoStateBroadcast(local_path, true, 100);
                    para.clear();;
                    // Can return null when the detail call fails, although 100 has already been
                    // broadcast.
                    return po_item;
                } else {
                    //通知状态为失败
                    sendPoStateBroadcast(local_path, false, 0);
                    return new ApiResponse();
                }
            } else {
                //通知状态为失败
                sendPoStateBroadcast(local_path, false, 0);
                return new ApiResponse();
            }
        } else {
            return new ApiResponse();
        }
    }
    
    //修改个人资料
    @SuppressWarnings("unchecked")
    private ApiResponse serverApi_1002(HashMap params) {
        HashMap para = new HashMap<String, Object>();
        // A non-empty faceicon that does not start with "http" is uploaded with restype 16. The
        // string itself is sent as data, and the returned title replaces it. A null, empty or http
        // value is passed through unchanged.
        String faceIcon = (String) params.get("faceicon");
        ApiResponse resp = new ApiResponse();
        if (null != faceIcon && !faceIcon.equals("")) {
            if (!faceIcon.startsWith("http")) {
                //上传头像
                para.put("uid", params.get("userid"));
                para.put("restype", 16);
                para.put("data",faceIcon);
                para.put("fileext", "jpg");
                ApiResponse face_res = mPoWorker.run(Constants.BUSINESS_CODE_TOPIC_UPLOAD_RES,para);
                if (null != face_res) {
                    if (face_res.items.size() != 0) {
                        faceIcon = ((Summary) face_res.items.get(0)).title;
                    } else {
                        // Upload failure returns result code -1 with a message and skips the
                        // profile update.
                        resp.setResultCode(-1);
                        resp.setMessage("上传头像失败");
                        return resp;
                    }
                } else {
                    resp.setResultCode(-1);
                    resp.setMessage("上传头像失败");
                    return resp;
                }
            }
        }
        //修改个人资料
        para.clear();
        para.put("userid", params.get("userid"));
        para.put("nickname", params.get("nickname"));
        para.put("faceicon", faceIcon);
        para.put("signature", params.get("signature"));
        para.put("mail", params.get("mail"));
        para.put("birthday", params.get("birthday"));
        // sex must be an Integer or null, otherwise the cast throws and run returns null.
        para.put("sex", (Integer)params.get("sex"));
        para.put("province", params.get("province"));
        para.put("city", params.get("city"));
        // resp is replaced by the login component's response, which may be null.
        resp = mLoginComWorker.run(Constants.BUSINESS_CODE_LOGINSDK_UPDATE_USER_INFO, para);
        return resp;
    }

    @Override
    public String getUrl() {
        return null;
    }
    
    /**
     * A state of false with progress 0 marks failure; true with 0 to 100 reports upload progress
     * for the given local path.
     */
    private void sendPoStateBroadcast(String path, boolean state, int progress) {
        Intent intent = new Intent("com.baidu.po_ACTION_UPLOAD_PO_STATE");
        intent.putExtra("extra_local_path", path);
        intent.putExtra("extra_progress", progress);
        intent.putExtra("extra_state", state);
        mContext.sendBroadcast(intent);
    }
}
