/*
 * Keeps an ordered list of CanvasItem decorations over the image, draws them, routes touches to
 * them, and exports them as JSON or a bitmap. ACTION_DOWN hit-tests the items from the last one
 * drawn back to the first and records the item's position in selectedIndex and the returned handle
 * code in touchMode. ACTION_MOVE then drags or transforms the item with one finger, or resizes and
 * rotates the selected item with two. ACTION_UP/CANCEL acts on the handle code (select, delete,
 * release, text edit) and may hide the keyboard through previewView. setPreviewView must be called
 * before a touch ends or toJson runs, because both use previewView directly. The selected item is
 * kept at layer 1, and an item is given layer 0 when it is deselected.
 */
package com.vellano.picsns.view.po.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.core.view.BubbleView;
import com.vellano.picsns.core.view.CanvasItem;
import com.vellano.picsns.core.view.PasterItem;
import com.vellano.picsns.core.view.SubtitleElement;
import com.vellano.picsns.core.view.TagView;
import com.vellano.picsns.core.view.callback.ViewValueListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DecoratorsRenderer extends ImageView {
    // 装饰元素列表
    private ArrayList decorators;
    // 选中的装饰元素
    private CanvasItem selectedDecorator;
    // 选中元素索引
    private int selectedIndex;
    // 触摸动作类型
    private int touchMode;
    // 是否已释放
    private boolean touchReleased;
    // 上次两指间距
    private float lastSpan;
    // 旋转参考角度
    private float initialAngle;
    // 起始点x
    private float startX;
    // 起始点y
    private float startY;
    // 当前触摸点x
    private float downX;
    // 当前触摸点y
    private float downY;
    // 第二点触摸点x
    private float secondX;
    // 第二点触摸点y
    private float secondY;
    // 触摸点起始时间
    private long downTime;
    // 是否多点触摸
    private boolean multiTouch;
    // 预览界面层
    private PoEditPreviewView previewView;
    /**
     * Given to every item added through addDecorator as its change listener.
     */
    private ViewValueListener callback = new InvalidateListener(this);

    public DecoratorsRenderer(Context context) {
        super(context);
        init();
    }

    public DecoratorsRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecoratorsRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors; -1 means no item is under the finger, a value isValidIndex
     * rejects.
     */
    private void init() {
        // 创建装饰元素列表
        this.decorators = new ArrayList();
        // 选中元素为null
        this.selectedDecorator = null;
        // 选中索引为初值-1
        this.selectedIndex = -1;
    }

    /**
     * Draws in list order, so later items paint over earlier ones; the ACTION_DOWN hit test walks
     * the list backwards to match this stacking.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 绘制所有元素
        int size = this.decorators.size();
        for (int i = 0; i < size; i++) {
            ((CanvasItem) this.decorators.get(i)).draw(this.getContext(),
                    canvas);
        }
    }

    /**
     * Removes and recycles each item whose isEditable() is true, sending an analytics event for
     * each TagView; removing through the iterator lets the list shrink during the walk.
     */
    public final synchronized void removeDismissed() {
        // 删除所有不符合要求的装饰元素
        Iterator iterator = this.decorators.iterator();
        while (iterator.hasNext()) {
            CanvasItem hoveringItem = (CanvasItem) iterator.next();
            if (hoveringItem.isEditable()) {
                hoveringItem.recycle();
                if (hoveringItem instanceof TagView) {
                    HiAnalytics.submitEvent(this.getContext(), "9022");
                }
                iterator.remove();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointIndex;
        // Masking strips the pointer-index bits so ACTION_POINTER_DOWN/UP from any finger match
        // their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 单点触摸开始
            case MotionEvent.ACTION_DOWN: {
                // 记录初始触摸点坐标
                this.touchReleased = false;
                this.multiTouch = false;
                // startX/startY keep the press point for the tap test on release, while
                // downX/downY are moved on every event to give per-event deltas.
                this.startX = (this.downX = event.getX());
                this.startY = (this.downY = event.getY());
                this.downTime = System.currentTimeMillis();
                this.selectedIndex = -1;
                // 按反层次依次查找选中的元素
                for (int i = this.decorators.size() - 1; i >= 0; i--) {
                    // 获取处于触点的操作模式
                    pointIndex = this.getDecoratorAt(i).getHandleAt(
                            this.downX, this.downY);
                    // A handle code of 0 means the point misses this item. If every item misses,
                    // selectedIndex stays -1.
                    if (pointIndex != 0) {
                        // 记录选中索引
                        this.selectedIndex = i;
                        // 记录触摸模式
                        this.touchMode = pointIndex;
                        // Stopping at the first hit makes the topmost item win over the items
                        // drawn beneath it.
                        break;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: // 单点释放
            case MotionEvent.ACTION_CANCEL: { // 单点结束
                this.touchReleased = true;
                // Once a second finger has gone down, release handling is skipped for the whole
                // gesture; multiTouch is cleared only by the next ACTION_DOWN.
                if (multiTouch == false) {
                    // 如果选中为有效序号
                    if (isValidIndex(this.selectedIndex)) {
                        // 获取选中视图索引
                        pointIndex = this.decorators
                                .indexOf(this.selectedDecorator);
                        // Captured before the switch because the delete code can take it out of
                        // the list, which then skips the tap notice.
                        CanvasItem touchedItem = this.getDecoratorAt(this.selectedIndex);
                        switch (this.touchMode) {
                            case 1: // 选中视图
                                CanvasItem tagItem = this.getDecoratorAt(this.selectedIndex);
                                this.selectDecorator(tagItem);
                                break;
                            case 2: // 删除元素
                                this.removeSelected();
                                break;
                            // Nothing is done on release, because translation already happened
                            // during ACTION_MOVE.
                            case 3: // 移动
                                break;
                            case 4: // 释放
                                if (this.selectedDecorator != null) {
                                    selectedDecorator.release();
                                    this.postInvalidate();
                                }
                                break;
                            case 5: // 编辑文字
                                if (this.selectedDecorator != null) {
                                    this.previewView.beginTextEdit(this.selectedDecorator.getFilePath(), this.selectedDecorator, null);
                                }
                                break;
                        }
                        // 重设当前触摸点
                        this.downX = event.getX();
                        this.downY = event.getY();
                        // 如果选中合法 则判断是否为单击
                        if (this.decorators.contains(touchedItem)) {
                            // 判断单击是否有效
                            double offX = Math.pow(downX - startX, 2);
                            double offY = Math.pow(downY - startY, 2);
                            // Tap rule, for example: a press at (100,100) and a release at
                            // (130,140) give sqrt(900+1600) = 50, which passes, so within 150 ms
                            // isHit is called; a release at (131,140) fails.
                            if (Math.sqrt(offX + offY) <= 50
                                    && System.currentTimeMillis() - downTime <= 150L) {
                                // 通知元素被单击
                                CanvasItem item = touchedItem;
                                item.isHit(this.touchMode);

                            }
                        }

                        // 如果选中索引改变或处于删除模式 则隐藏键盘
                        if (selectedIndex != pointIndex || touchMode == 2) {
                            this.previewView.hideKeyboard();
                        }
                    }// 如果选中无效
                    else {
                        // 直接取消选中
                        this.selectDecorator(null);
                        previewView.hideKeyboard();
                    }
                    // 重设选中索引常量-1
                    selectedIndex = -1;
                    // 重绘图层
                    this.postInvalidate();
                }
                break;
            }
            // 单点移动
            case MotionEvent.ACTION_MOVE: {
                // 若为未释放模式
                if (!this.touchReleased) {
                    // 多指缩放处理//第二点有效从0 数起
                    if (multiTouch) {
                        if (event.getPointerCount() >= 2) {
                            // 更新选中元素的比例和旋转角度
                            if (this.selectedDecorator != null) {
                                // Resize is incremental: fingers moving from 200 to 210 px apart
                                // give resizeBy +10, and 210 becomes the new baseline.
                                float newSpan = pointerSpan(event);
                                float deltaSpan = newSpan - this.lastSpan;
                                this.lastSpan = newSpan;
                                float x1 = startX;
                                float y1 = startY;
                                float x2 = secondX;
                                float y2 = secondY;
                                float xc1 = event.getX(0);
                                float yc1 = event.getY(0);
                                float xc2 = event.getX(1);
                                float yc2 = event.getY(1);
                                // angle1 is the fingers' line at pointer-down and angle2 is the
                                // current line plus 360, so the difference stays non-negative
                                // (angleOf is never below -90). Example: 45° then 90° with item
                                // rotation 30 gives (450-45)%360 = 45, then (30+45+360)%360 = 75,
                                // which is an absolute angle.
                                float angle1 = angleOf(x2 - x1, y2 - y1);
                                float angle2 = 360
                                        + angleOf(xc2 - xc1, yc2 - yc1);
                                float rotateAngle = (angle2 - angle1) % 360;
                                rotateAngle = (initialAngle + rotateAngle + 360) % 360;
                                this.selectedDecorator.resizeBy(
                                        deltaSpan,
                                        rotateAngle);
                                invalidate();
                            }
                        }
                    }
                    // 单指移动处理
                    else {
                        // 若存在有效的已选中索引则进行相应的操作
                        if (isValidIndex(selectedIndex)) {
                            // 获取视图并赋值
                            if (this.touchMode == 6) {
                                CanvasItem decoratorAt = this.getDecoratorAt(this.selectedIndex);
                                decoratorAt.setTransform(this.getWidth(),
                                        this.getHeight(), event.getX()
                                                - this.downX, event.getY()
                                                - this.downY);
                            }
                            // 重设当前触点坐标
                            this.downX = event.getX();
                            this.downY = event.getY();
                            // 若为移动操作
                            if (this.touchMode == 3) {
                                float x = this.downX;
                                float y = this.downY;
                                if (selectedDecorator != null) {
                                    selectedDecorator.translate(x, y);
                                }
                            }
                            // 重绘图层
                            this.postInvalidate();
                        }
                    }
                }
                break;
            }
            // 多点触摸
            case MotionEvent.ACTION_POINTER_DOWN: { // 多点按下
                Log.e("test", "pointer down");
                // The two pointers' positions become the baseline for rotation, overwriting the
                // startX/startY press point.
                if (event.getPointerCount() >= 2) {
                    this.multiTouch = true;
                    this.touchReleased = false;
                    // 初始化图形变换
                    this.lastSpan = pointerSpan(event);
                    startX = event.getX(0);
                    startY = event.getY(0);
                    secondX = event.getX(1);
                    secondY = event.getY(1);
                    // The baseline is the selected item's current rotation, so turning continues
                    // from its orientation, or from 0 if nothing is selected.
                    initialAngle = 0;
                    if (this.selectedDecorator != null) {
                        initialAngle = selectedDecorator.getRotation();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: { // 多点释放
                this.touchReleased = true;
                break;
            }
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Gives a vector's direction in degrees, in the range -90 to 270: (1,1)→45, (-1,1)→135,
     * (-1,-1)→225, (1,-1)→-45; x=0 gives 90 whatever y is, and y=0 gives 0 for x>0 and 180 for
     * x<0.
     */
    private static float angleOf(double x, double y) {
        float angle = 90;
        if (x != 0) {
            angle = Double.valueOf(
                    Math.toDegrees(Math.atan2(Math.abs(y), Math.abs(x))))
                    .floatValue();
        }

        if (x > 0 && y > 0) {
        } else if (x < 0 && y >= 0) {
            angle = 180 - angle;
        } else if (x < 0 && y < 0) {
            angle = 180 + angle;
        } else if (x > 0 && y < 0) {
            angle = -angle;
        }
        return angle;
    }

    // 此方法表示缩放时变化大小
    private static float pointerSpan(MotionEvent event) {
        // Gives 0 with fewer than two pointers; pointers at (0,0) and (30,40) give 50.
        float span = 0;
        if (event.getPointerCount() >= 2) {
            float deltaX = event.getX(0) - event.getX(1);
            float deltaY = event.getY(0) - event.getY(1);
            span = Double.valueOf(Math.sqrt(deltaX * deltaX + deltaY * deltaY))
                    .floatValue();
        }
        return span;
    }

    /**
     * A duplicate add is ignored; setPosition gets the view's current size, which is 0 before
     * layout, and the new item becomes the selection.
     */
    public final synchronized void addDecorator(CanvasItem cavasItem) {
        if (!this.decorators.contains(cavasItem)) {
            cavasItem.setChangeListener(this.callback);
            cavasItem.setPosition(this.getWidth(), this.getHeight());
            this.decorators.add(cavasItem);
            this.selectDecorator(cavasItem);
            this.postInvalidate();
        }
    }

    /**
     * Removes, recycles and deselects the selected item, sending an analytics event for a TagView;
     * does nothing if no item is selected.
     */
    private synchronized void removeSelected() {
        if (this.selectedDecorator != null) {
            this.decorators.remove(this.selectedDecorator);
            this.selectedDecorator.recycle();
            if (this.selectedDecorator instanceof TagView) {
                HiAnalytics.submitEvent(this.getContext(), "9022");
            }
            this.selectedDecorator = null;
            this.postInvalidate();
        }
    }

    /**
     * Passing null, or an item not in the list, leaves no selection; the previously selected item
     * drops to layer 0 in either case.
     */
    private void selectDecorator(CanvasItem currentEditing) {
        // 如果当前选中元素不为空 则取消选中
        if (this.selectedDecorator != null) {
            this.selectedDecorator.setLayer(0);
            this.selectedDecorator = null;
        }
        // 如果选中元素非空 且为合法元素
        if (currentEditing != null) {
            boolean contains = this.decorators.contains(currentEditing);
            if (contains) {
                this.selectedDecorator = currentEditing;
                this.selectedDecorator.setLayer(1);
            }
        }
        // 重绘图层
        this.postInvalidate();
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < this.decorators.size();
    }

    /**
     * Returns null for an index out of range; the touch code checks isValidIndex first.
     */
    private CanvasItem getDecoratorAt(int index) {
        CanvasItem ret = null;
        if (isValidIndex(index)) {

            ret = (CanvasItem) this.decorators.get(index);
        }
        return ret;
    }

    public final void setPreviewView(PoEditPreviewView previewView) {
        this.previewView = previewView;
    }

    /**
     * Returns a one-element array string:
     * [{"Main":{...},"Tags":[...],"Label":[...],"Bubble":[...],"Caption":[...]}], or null if any
     * step throws.
     */
    public final String toJson(final long paperId) {
        JSONArray jsonArray = new JSONArray();
        try {
            // POJsObject po_obj_array[0]->actions
            JSONObject actions = new JSONObject();

            // POJsHLightTagArray po_obj_array[0]->actions->Tags
            JSONArray poHLightTagArray = new JSONArray();
            // POJsTipArray po_obj_array[0]->actions->Label
            JSONArray poTipArray = new JSONArray();
            // POJsBubbleArray po_obj_array[0]->actions->Bubble
            JSONArray poBubbleArray = new JSONArray();
            // POJsShowTextArray po_obj_array[0]->actions->Caption
            JSONArray poShowTextArray = new JSONArray();

            // POJsIDInfo po_obj_array[0]->actions->Main
            JSONObject poJsIDInfo = new JSONObject();
            poJsIDInfo.put("ID", "MAIN_ID");

            // 预览尺寸
            final float previewWidth = previewView.getPreviewWidth();
            final float previewHeight = previewView.getPreviewHeight();

            // For example, a 720×960 preview gives "{720.0,960.0}".
            poJsIDInfo.put("MainImageSize", String.format("{%s,%s}", String.valueOf(previewWidth), String.valueOf(previewHeight)));
            poJsIDInfo.put("href", "MAIN_HREF");

            actions.put("Main", poJsIDInfo);

            // Each item gets its list position as its index, so an item that returns null does not
            // shift the index of the others.
            for (int index = 0; index < this.decorators.size(); index++) {
                CanvasItem item = getDecoratorAt(index);
                JSONObject itemJson = item.toJson(this.getContext(),
                        this.getWidth(), this.getHeight(), index, paperId);
                if (itemJson == null) {
                    continue;
                }
                // Item classes are tested in this order, and items that match none of the four
                // classes are left out of the output.
                if (item instanceof PasterItem) {
                    poHLightTagArray.put(itemJson);
                } else if (item instanceof TagView) {
                    poTipArray.put(itemJson);
                } else if (item instanceof BubbleView) {
                    poBubbleArray.put(itemJson);
                } else if (item instanceof SubtitleElement) {
                    poShowTextArray.put(itemJson);
                }
            }
            // An empty group leaves its key out entirely rather than writing an empty array.
            if (poHLightTagArray.length() != 0) {
                actions.put("Tags", poHLightTagArray);
            }
            if (poTipArray.length() != 0) {
                actions.put("Label", poTipArray);
            }
            if (poBubbleArray.length() != 0) {
                actions.put("Bubble", poBubbleArray);
            }
            if (poShowTextArray.length() != 0) {
                actions.put("Caption", poShowTextArray);
            }

            jsonArray.put(actions);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return jsonArray.toString();
    }

    /**
     * 将各装饰元素渲染至图像
     *
     * @return Bitmap
     */
    public final Bitmap renderToBitmap() {
        // The view must be laid out, since Bitmap.createBitmap throws on a zero width or height.
        final Bitmap result = Bitmap.createBitmap(this.getWidth(),
                this.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas rc = new Canvas(result);
        // 清空当前编辑状态
        selectDecorator(null);
        // Only the decorations are drawn, because the ImageView's own drawable is painted in
        // onDraw, which is not called here.
        dispatchDraw(rc);
        return result;
    }

    /**
     * Recycles every item and then sets the list to null, so getDecorators returns null
     * afterwards; an empty list is left as it is.
     */
    public final void clear() {
        if (decorators != null && decorators.size() != 0) {
            for (int i = 0; i < decorators.size(); i++) {
                ((CanvasItem) decorators.get(i)).recycle();
                if (decorators.get(i) instanceof TagView) {
                    HiAnalytics.submitEvent(this.getContext(), "9022");
                }
            }
            decorators.clear();
            decorators = null;
        }
    }

    /**
     * Returns the live list, not a copy, so changes to it change what is drawn and exported.
     */
    public final ArrayList getDecorators() {
        return this.decorators;
    }
}
