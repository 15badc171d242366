/*
 * Implements a vertical picker wheel that draws an adapter's items as rows of text around a center
 * line, with each row's size, horizontal scale, skew and shift depending on its distance from the
 * center. Touches go through a GestureDetector: drags call scroll, which adds to scrollOffset and
 * turns each whole itemHeight into a step of currentItem, while flings start a FlingThread that
 * posts shrinking scroll steps back to the UI thread. Each draw rebuilds drawnItems from the
 * current row outward to both edges, measureItem computes each row's effects, and drawItems paints
 * the rows character by character, then the label and divider lines. Change listeners hear index
 * changes; scroll listeners hear a start on touch down and an end after the wheel settles.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.adapter.WheelAdapter;
import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.listener.OnWheelChangeListener;
import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.listener.OnWheelScrollListener;
import com.garvalio.lehelper.activitys.FamilyDoctor.wheel.model.ItemLayout;

import java.util.LinkedList;

public class WheelView extends View {
	/** 对齐方式 */
	private static final int ALIGN_LEFT = 0;// 左对齐
	/**
	 * Any alignment value other than ALIGN_LEFT or ALIGN_CENTER takes the right-aligned branches
	 * in computeCharOffsets and drawItems.
	 */
	private static final int ALIGN_CENTER = 2;// 居中

	/** 滚动属性  */
	private static final int MIN_FLING_VELOCITY = 600;// 最小快速拖动速度
	/**
	 * Example with speedFactor 1: velocityY 2200 gives (2200 - 600) / 800 + 1 = 3, so the fling
	 * velocity is -3 * itemHeight.
	 */
	private static final int FLING_VELOCITY_DIVISOR = 800;// 速度换算除数
	/**
	 * Each FlingThread step is sqrt(|velocity| + 225) / 15 * itemHeight * 0.25, so a step is never
	 * smaller than a quarter row; with itemHeight 61.2 and velocity 183.6 the step is about 20.6
	 * pixels.
	 */
	private static final float FLING_STEP_RATIO = 0.25f;// 每步滚动的条目高度比例
	private static final float FLING_BASE_SPEED = 15;// 步长基准值
	/**
	 * The baseline sits textSize * 0.6 / 2 below the row center; size 36 at center 100 gives a
	 * baseline of 110.8.
	 */
	private static final float TEXT_BASELINE_RATIO = 0.6f;// 文字基线修正比例

	// 参数设置
	private String label = null; // 标签文字
	private int labelColor = 0; // 标签颜色
	/**
	 * Only values strictly between 0 and 1 place the label at width * ratio; the default -1 puts
	 * it just right of the text block.
	 */
	private float labelOffsetRatio = -1; // 标签位置比例
	private float centerX; // 视图中心位置X
	private float centerY; // 视图中心位置Y
	/**
	 * centerX = width * centerRatio, so width 300 with the default gives 150.
	 */
	private float centerRatio = 0.5F;
	private float labelTextSize = 36; // 标签大小
	private int selectedColor = 0xFFF8413C; // 选择颜色
	/**
	 * fadeCenterColor and fadeEdgeColor form normalShader's top-to-center-to-bottom gradient, so
	 * unselected text color depends on a row's y position.
	 */
	private int fadeCenterColor = 0xA0000000; // 渐变中部背景色
	private int fadeEdgeColor = 0x32000000; // 渐变边部背景色
	/**
	 * A value of 0 turns the two divider lines off.
	 */
	private int dividerColor = 0;// 分割线颜色
	/**
	 * itemHeight = itemTextSize * itemHeightRatio, 36 * 1.7 = 61.2 by default; row spacing
	 * multiplies each row's own textSize by this ratio, so shrunken rows sit closer together.
	 */
	private float itemHeightRatio = 1.7f;// 条目高度倍率
	/**
	 * Scales the gaps between characters; the last character's width is not scaled when textWidth
	 * is summed.
	 */
	private float itemWidthRatio = 1.1f;// 字符宽度倍率
	/**
	 * skewFactor and skewStart are reset to 0 when outside plus or minus 0.99; they set the paint
	 * skew of the last and first character of a row at the edge.
	 */
	private float skewFactor = 0;// 条目斜率
	private float skewStart = 0; // 条目斜率偏移
	/**
	 * scaleFactor narrows rows horizontally and textSizeFactor shrinks their text size, both in
	 * proportion to the distance from centerY.
	 */
	private float scaleFactor = 0; // 缩放因子
	private float textSizeFactor = 0; // 缩放因子
	/**
	 * Multiplied by itemTextSize in the constructor; measureItem turns it into a horizontal pixel
	 * shift that grows as rate to the power 1.5.
	 */
	private float curveFactor = 0; // 扭曲因子
	private float speedFactor = 1; // 速度因子
	private boolean curved = true;// 是否支持曲线
	/**
	 * Package-private, and read by FlingThread to decide whether to stop at the first or last
	 * item.
	 */
	boolean cyclic = true;// 是否可以循环滚动

	private WheelAdapter adapter; // 适配器
	private float itemTextSize = 36; // 条目的字符大小
	private float itemHeight = 36; // 每个条目的高度
	/**
	 * Set to -1 while the adapter is null or empty; starts at 0 before any adapter is set.
	 */
	private int currentItem; // 当前的条目
	private int alignment = ALIGN_CENTER;// 对齐方式
	/**
	 * Computed once from the adapter's longest item and shared by all rows; each row reads it by
	 * character position, so item texts must be no longer than that longest item.
	 */
	private float[] charOffsets; // 每个字符的字符宽度偏移
	private float textWidth; // 条目文字的宽度

	// 各种渐变颜色效果
	private Shader normalShader = null;
	private Shader selectedShader = null;

	/**
	 * scroll keeps this within plus or minus itemHeight / 2; positive values move rows up, toward
	 * higher indices.
	 */
	private float scrollOffset; // 手指滚动偏移
	/**
	 * Replaced on each fling; stopFling signals only the thread held here.
	 */
	private FlingThread flingThread;// 并发滚动线程
	private int width;// 宽度
	private int height;// 高度

	private final Paint dividerPaint;// 分割线画笔
	private final Paint textPaint; // 条目文字画笔

	private final LinkedList<OnWheelChangeListener> changedListeners = new LinkedList<OnWheelChangeListener>();
	private final LinkedList<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();
	/**
	 * Rebuilt from scratch on every draw.
	 */
	private final LinkedList<ItemLayout> drawnItems = new LinkedList<ItemLayout>();
	private final GestureDetector gestureDetector;
	// 手势处理
	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		// 按下手指
		@Override
		public boolean onDown(MotionEvent e) {
			// Returns false, so hasEvent is false on ACTION_DOWN; onTouchEvent still returns true,
			// so the rest of the gesture keeps arriving.
			return super.onDown(e);
		}

		// 滚动
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// distanceY is the previous y minus the current y, so an upward drag adds to
			// scrollOffset and advances to higher indices.
			scroll(distanceY);
			invalidate();
			// Returns false, but onTouchEvent ignores hasEvent for moves anyway.
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		// 快速拖动
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			float velocity = 0;
			if (velocityY > MIN_FLING_VELOCITY) {
				// The sign is inverted: a downward fling (positive velocityY) gives negative
				// velocity, which scrolls toward lower indices; the + 1 term makes any nonzero
				// result at least one itemHeight.
				velocity = -((velocityY - MIN_FLING_VELOCITY) * speedFactor / FLING_VELOCITY_DIVISOR + 1)
						* itemHeight;
			} else if (velocityY < -MIN_FLING_VELOCITY) {
				velocity = ((-MIN_FLING_VELOCITY - velocityY) * speedFactor / FLING_VELOCITY_DIVISOR + 1)
						* itemHeight;
			}
			boolean flag = false;
			// Since a nonzero velocity is at least itemHeight in size, this passes whenever the
			// fling threshold was crossed and itemHeight exceeds 10.
			if (velocity > 10 || velocity < -10) {
				flingThread = new FlingThread(velocity);
				flingThread.start();
				flag = true;
			}
			// True here becomes hasEvent on ACTION_UP, which keeps onTouchEvent from settling so
			// the thread can finish the motion and settle later.
			return flag;
		}

	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Attributes are read by index from the WheelView styleable; each default is the field's
		// initial value.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
		selectedColor = a.getColor(0, selectedColor);
		fadeCenterColor = a.getColor(1, fadeCenterColor);
		fadeEdgeColor = a.getColor(2, fadeEdgeColor);
		skewStart = a.getFloat(8, skewStart);
		skewFactor = a.getFloat(7, skewFactor);
		itemHeightRatio = a.getFloat(5, itemHeightRatio);
		itemWidthRatio = a.getFloat(6, itemWidthRatio);
		dividerColor = a.getColor(3, dividerColor);
		itemTextSize = a.getDimension(4, itemTextSize);
		textSizeFactor = a.getFloat(16, textSizeFactor);
		scaleFactor = a.getFloat(17, scaleFactor);
		// The attribute is in text-size units, so the resulting shift scales with the item text.
		curveFactor = a.getFloat(14, curveFactor) * itemTextSize;
		speedFactor = a.getFloat(13, speedFactor);
		labelColor = a.getColor(12, labelColor);
		label = a.getString(9);
		labelTextSize = a.getDimension(10, labelTextSize);
		labelOffsetRatio = a.getFloat(11, labelOffsetRatio);
		centerRatio = a.getFloat(15, centerRatio);
		alignment = a.getInteger(20, alignment);
		curved = a.getBoolean(19, curved);
		cyclic = a.getBoolean(18, cyclic);
		a.recycle();
		// Out-of-range skew and speed values fall back to neutral defaults rather than being
		// clamped.
		if (skewStart > 0.99 || skewStart < -0.99) {
			skewStart = 0.0F;
		}
		if (skewFactor > 0.99 || skewFactor < -0.99) {
			skewFactor = 0.0F;
		}
		if (speedFactor < 0.1 || speedFactor > 100) {
			speedFactor = 1.0F;
		}

		// A label color of 0, the default, takes selectedColor.
		if (labelColor == 0) {
			labelColor = selectedColor;
		}
		// Derived once here from the attribute values; later draws and flings all use this height.
		itemHeight = itemTextSize * itemHeightRatio;
		//条目分割线样式
		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setColor(dividerColor);
		dividerPaint.setStyle(Paint.Style.STROKE);
		dividerPaint.setStrokeWidth(1);
		//条目字符画笔
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xFF000000);
		textPaint.setTextSize(itemTextSize);
		textPaint.setStyle(Paint.Style.FILL);
		//手势传感器
		gestureDetector = new GestureDetector(context, gestureListener);
		// With long press on, GestureDetector stops delivering scroll events after a held finger
		// triggers it; turning it off keeps slow drags scrolling.
		gestureDetector.setIsLongpressEnabled(false);
	}

	// 计算
	@Override
	@SuppressLint("DrawAllocation")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);

		// centerY and the shaders depend on the measured height, so they are rebuilt on each
		// measure pass.
		centerY = height / 2.0F;
		centerX = width * centerRatio;
		normalShader = new LinearGradient(0, 0, 0, height, new int[] {
				fadeEdgeColor, fadeCenterColor, fadeEdgeColor },
				new float[] { 0, 0.5F, 1 },
				android.graphics.Shader.TileMode.REPEAT);
		// A gradient with the same color at both ends acts as a solid fill for the selected row.
		selectedShader = new LinearGradient(0, 0, 0, height, selectedColor,
				selectedColor, android.graphics.Shader.TileMode.CLAMP);
	}

	/**设置adapter*/
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Offsets must exist before the next draw; clampCurrentItem then resets scrollOffset and
		// notifies listeners.
		computeCharOffsets();
		clampCurrentItem();
		invalidate();
	}

	/**每个字符的字符的宽度计算*/
	private void computeCharOffsets() {
		if (adapter != null) {
			String temp = adapter.getLongestItem();
			if (temp != null && temp.length() > 0) {
				// drawItems leaves scale and skew from the last row on the shared paint, so they
				// are reset here to measure unscaled widths.
				textPaint.setTextScaleX(1.0F);
				textPaint.setTextSkewX(0);
				textPaint.setTextSize(itemTextSize);
				int length = temp.length();
				float widths[] = new float[length];
				textPaint.getTextWidths(temp, widths);
				textWidth = 0.0F;
				// Example with widths 20, 20, 20 and ratio 1.1: textWidth = 22 + 22 + 20 = 64.
				for (int i1 = 0; i1 < length; i1++) {
					if (i1 != length - 1) {
						textWidth += widths[i1] * itemWidthRatio;
					} else {
						textWidth += widths[i1];
					}
				}

				charOffsets = new float[length];
				// Left alignment with the same widths gives offsets 0, 22 and 44 from the block's
				// left edge.
				if (alignment == ALIGN_LEFT) {
					charOffsets[0] = 0.0F;
					float tempFloat = 0.0F;
					for (int i1 = 0; i1 < widths.length; i1++) {
						charOffsets[i1] = itemWidthRatio * tempFloat;
						tempFloat += widths[i1];
					}
				} else if (alignment == ALIGN_CENTER) {
					// Center alignment gives (0 - 32) * 1.1 = -35.2, (20 - 32) * 1.1 = -13.2 and
					// (40 - 32) * 1.1 = 8.8, measured from centerX.
					float tempFloat = 0.0F;
					for (int i1 = 0; i1 < widths.length; i1++) {
						charOffsets[i1] = (tempFloat - textWidth / 2.0F)
								* itemWidthRatio;
						tempFloat += widths[i1];
					}
				} else {
					// Right alignment measures leftward from the block's right edge: offsets 64,
					// 42 and 20, which drawItems subtracts from x.
					charOffsets[length - 1] = widths[length - 1];
					float tempFloat = 0.0F;
					for (int i1 = length - 2; i1 >= 0; i1--) {
						tempFloat += itemWidthRatio * widths[i1 + 1];
						charOffsets[i1] = tempFloat + widths[i1];
					}
				}
			} else {
				charOffsets = null;
				textWidth = 0.0F;
			}
		} else {
			charOffsets = null;
			textWidth = 0.0F;
		}
	}

	/**返回适配器*/
	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void addChangedListener(OnWheelChangeListener listener) {
		changedListeners.add(listener);
	}

	public void removeChangedListener(OnWheelChangeListener listener) {
		changedListeners.remove(listener);
	}

	/**改变值通知*/
	protected void notifyChanged(int oldItem, int newItem) {
		for (OnWheelChangeListener changeListener : changedListeners) {
			changeListener.onChanged(this, oldItem, newItem);
		}

	}

	public void addScrollListener(OnWheelScrollListener listener) {
		scrollListeners.add(listener);
	}

	public void removeScrollListener(OnWheelScrollListener listener) {
		scrollListeners.remove(listener);
	}

	protected void notifyScrollStart() {
		for (OnWheelScrollListener scrollListener : scrollListeners) {
			scrollListener.onScrollingStarted(this);
		}

	}

	protected void notifyScrollEnd() {
		for (OnWheelScrollListener scrollListener : scrollListeners) {
			scrollListener.onScrollingFinished(this);
		}

	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item) {
		// With no items there is nothing to select, so the call is ignored.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		if (item < 0 || item >= adapter.getItemsCount()) {
			if (cyclic) {
				// Cyclic wrap example with 5 items: -7 becomes -2, then 3; out-of-range values on
				// a non-cyclic wheel are ignored.
				while (item < 0) {
					item += adapter.getItemsCount();
				}
				item %= adapter.getItemsCount();
			} else {
				return;
			}
		}
		if (item != currentItem) {
			int temp = currentItem;
			currentItem = item;
			// 通知改变
			notifyChanged(temp, currentItem);
		}
		// Runs even when the index is unchanged, stopping any fling and snapping the row to the
		// center.
		stopFling();
	}

	/**按压屏幕*/
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// The detector must see every event, including DOWN and UP, to report scrolls and flings.
		boolean hasEvent = gestureDetector.onTouchEvent(event);
		if (action == MotionEvent.ACTION_DOWN) {
			stopFling();
			notifyScrollStart();
		}
		// UP, CANCEL and other non-move actions end the gesture unless onFling started a thread.
		if (action != MotionEvent.ACTION_DOWN
				&& action != MotionEvent.ACTION_MOVE && !hasEvent) {
			settle();
			notifyScrollEnd();
		}
		return true;
	}

	private void clampCurrentItem() {
		int temp = currentItem;
		// A new adapter always starts with the row centered; the index is clamped into range, or
		// set to -1 when there are no items.
		scrollOffset = 0.0F;
		if (adapter == null || adapter.getItemsCount() == 0) {
			currentItem = -1;
		} else if (currentItem < 0) {
			currentItem = 0;
		} else if (currentItem >= adapter.getItemsCount()) {
			currentItem = adapter.getItemsCount() - 1;
		}
		// Listeners are called even when the index did not change.
		notifyChanged(temp, currentItem);
	}

	/**
	 * 滚动
	 * @param distance 滚动距离
	 */
	private void scroll(float distance) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			scrollOffset = 0.0F;
			currentItem = -1;
			return;
		}
		scrollOffset += distance;
		int moveItem = 0;
		// Each whole row crossed moves one index. Example with itemHeight 60: offset 10 plus
		// distance 100 gives 110, then 50 and -10, so moveItem is 2 and -10 remains.
		if (scrollOffset > itemHeight / 2.0F) {
			while (scrollOffset > itemHeight / 2.0F) {
				moveItem++;
				scrollOffset -= itemHeight;
			}

		} else if (scrollOffset < -itemHeight / 2.0F) {
			while (scrollOffset < -itemHeight / 2.0F) {
				moveItem--;
				scrollOffset += itemHeight;
			}
		}
		int temp = currentItem;

		// Cyclic example with 5 items: current 4 plus 2 is 6, wrapped to 1.
		if (cyclic) {
			currentItem = moveItem + currentItem;
			if (currentItem < 0) {
				while (currentItem < 0) {
					currentItem += adapter.getItemsCount();
				}
			} else if (currentItem >= adapter.getItemsCount()) {
				while (currentItem >= adapter.getItemsCount()) {
					currentItem -= adapter.getItemsCount();
				}
			}
		} else {
			currentItem = moveItem + currentItem;
			if (currentItem < 0) {
				currentItem = 0;
			} else if (currentItem >= adapter.getItemsCount()) {
				currentItem = adapter.getItemsCount() - 1;
			}
			// On a non-cyclic wheel the offset cannot pull past the first or last item, so the
			// ends stop without overshoot.
			if (currentItem == 0 && scrollOffset < 0) {
				scrollOffset = 0.0F;
			} else if (currentItem == adapter.getItemsCount() - 1
					&& scrollOffset > 0) {
				scrollOffset = 0.0F;
			}
		}

		if (temp != currentItem) {
			notifyChanged(temp, currentItem);
		}

	}

	/**
	 * 画到画纸上
	 * @param canvas 画布
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Overriding draw rather than onDraw paints the wheel after the view's own drawing.
		canvas.save();
		buildDrawnItems();
		drawItems(canvas);
		canvas.restore();
	}

	/**
	 * 构建绘制参数
	 */
	private void buildDrawnItems() {
		drawnItems.clear();
		textPaint.setTextScaleX(1);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// The current row's center sits at the view center minus the scroll offset; height / 2
		// uses integer division.
		float top = height / 2 - scrollOffset;

		ItemLayout current;
		ItemLayout other;

		// When the current row is at or below center, its upper neighbor is placed one itemHeight
		// above; otherwise the next item is placed one itemHeight below. On a non-cyclic wheel the
		// neighbor index may be -1 or the item count, which measureItem leaves without text.
		if (top >= height / 2) {
			current = new ItemLayout();
			current.index = currentItem;
			current.position = top;
			other = new ItemLayout();
			int upperIndex = currentItem - 1;
			if (cyclic) {
				while (upperIndex < 0) {
					upperIndex += adapter.getItemsCount();
				}
				other.index = upperIndex;
			} else {
				other.index = upperIndex;
			}
			other.position = current.position - itemHeight;
		} else {
			other = new ItemLayout();
			other.index = currentItem;
			other.position = top;
			current = new ItemLayout();
			int temp = currentItem + 1;
			if (cyclic) {
				while (temp >= adapter.getItemsCount()) {
					temp -= adapter.getItemsCount();
				}
				current.index = temp;
			} else {
				current.index = temp;
			}
			current.position = other.position + itemHeight;
		}

		measureItem(current);
		measureItem(other);
		// The two center rows are measured first because the fill loops space outward from their
		// textSize.
		drawnItems.add(other);
		drawnItems.add(current);
		addItemsAbove(other);
		addItemsBelow(current);
	}

	/** 构造上面的条目显示*/
	private void addItemsAbove(ItemLayout item) {
		// Rows are added until a row's center would be at or above 0, so a row whose center is
		// above the top edge is not drawn.
		float position = item.position - item.textSize * itemHeightRatio;
		int index = item.index - 1;
		if (cyclic) {
			while (index < 0) {
				index += adapter.getItemsCount();
			}
		}
		while (position > 0) {
			ItemLayout newItem = new ItemLayout();
			newItem.index = index;
			newItem.position = position;
			measureItem(newItem);
			drawnItems.add(newItem);
			position = newItem.position - newItem.textSize * itemHeightRatio;
			index--;
			if (cyclic) {
				while (index < 0) {
					index += adapter.getItemsCount();
				}
			}
		}
	}

	/** 构造下面的条目显示*/
	private void addItemsBelow(ItemLayout item) {
		// Mirrors addItemsAbove, stopping once a center reaches height.
		float position = item.position + item.textSize * itemHeightRatio;
		int index = item.index + 1;
		if (cyclic) {
			while (index >= adapter.getItemsCount()) {
				index -= adapter.getItemsCount();
			}
		}
		while (position < height) {
			ItemLayout newItem = new ItemLayout();
			newItem.index = index;
			newItem.position = position;
			measureItem(newItem);
			drawnItems.add(newItem);
			position = newItem.position + newItem.textSize * itemHeightRatio;
			index++;
			if (cyclic) {
				while (index >= adapter.getItemsCount()) {
					index -= adapter.getItemsCount();
				}
			}
		}
	}

	/**
	 * 计算效果属性
	 * @param newItem
	 */
	private void measureItem(ItemLayout newItem) {
		// rate is 0 at the center and 1 at the top or bottom edge. Example: centerY 200 and
		// position 300 give 0.5.
		float rate = Math.abs(newItem.position - centerY) / centerY;
		float scaleX = 1.0F - rate * scaleFactor;
		// With rate 0.5 and both factors 0.2: scaleX 0.9, textScale 0.9, textSize (int) 32.4 = 32,
		// and textScaleX 1.
		float textScale = 1.0F - rate * textSizeFactor;
		newItem.skewX = (float) (curveFactor * rate * Math.sqrt(rate));
		newItem.textSize = (int) (itemTextSize * textScale);
		// Dividing by textScale offsets the narrowing that the smaller text size already causes,
		// so the row's net width follows scaleX.
		newItem.textScaleX = scaleX / textScale;
		newItem.widthFactor = textWidth * scaleX;
		if (charOffsets != null) {
			int length = charOffsets.length;
			newItem.charWidths = new float[length];
			for (int index = 0; index < length; index++) {
				newItem.charWidths[index] = charOffsets[index] * scaleX;
			}
		}

		// Per-character paint skew runs from the first character to the last; above center in
		// curved mode the first gets skewStart * rate and the last skewFactor * rate, and below
		// center both signs flip.
		float skewX = 0;
		float skewStep = 0;
		if (curved) {
			if (newItem.position < centerY) {
				skewX = skewFactor * rate;
				skewStep = (skewStart - skewFactor) * rate;
			} else {
				skewX = -skewFactor * rate;
				skewStep = (skewFactor - skewStart) * rate;
			}
		} else {
			skewX = skewFactor * rate;
			skewStep = (skewStart - skewFactor) * rate;
		}

		if (charOffsets != null) {
			int length = charOffsets.length;
			newItem.charOffsets = new float[length];
			for (int i1 = 0; i1 < length; i1++) {
				// castRate falls from 1 for the first character to 0 for the last; a single
				// character gets 0.
				float castRate = length == 1 ? 0 : (length - i1 - 1) * 1.0F / (length - 1);
				newItem.charOffsets[i1] = skewX + skewStep * castRate;
			}
		}

		// Rows outside the adapter's range keep a null text and drawItems skips them.
		if (newItem.index >= 0 && newItem.index < adapter.getItemsCount())
			newItem.text = adapter.getItem(newItem.index);

	}

	/**
	 * 绘制条目
	 * @param canvas
	 */
	private void drawItems(Canvas canvas) {
		for (ItemLayout item : drawnItems) {
			// Rows without text are drawn as blank space.
			if (item.text != null && item.text.length() != 0) {
				textPaint.setTextSize(item.textSize);
				textPaint.setTextScaleX(item.textScaleX);
				// The baseline uses the row's own, possibly reduced, text size.
				float y = item.position + item.textSize * TEXT_BASELINE_RATIO / 2.0F;
				float x = 0;
				// 位置
				if (alignment == ALIGN_CENTER) {
					// skewX from measureItem is a horizontal pixel shift added to the anchor; left
					// alignment anchors at the block's left edge and right alignment at its right
					// edge, centering the block on centerX either way.
					x = centerX + item.skewX;
				} else if (alignment == ALIGN_LEFT) {
					x = (centerX - textWidth / 2.0F) + item.skewX;
				} else {
					x = (centerX + textWidth / 2.0F) + item.skewX;
				}

				// 效果
				if (item.index == currentItem) {
					// Selection is decided by index, so on a cyclic wheel a repeated index is
					// highlighted wherever it appears.
					textPaint.setShader(selectedShader);
				} else {
					textPaint.setShader(normalShader);
				}

				// 绘制
				if (alignment == ALIGN_LEFT || alignment == ALIGN_CENTER) {
					// Characters are drawn one at a time so each can have its own skew and
					// position.
					for (int index = 0; index < item.text.length(); index++) {
						textPaint.setTextSkewX(item.charOffsets[index]);
						canvas.drawText(item.text.substring(index, index + 1),
								(x + item.charWidths[index]), y, textPaint);
					}

				} else {
					// Right alignment places characters leftward from the anchor.
					for (int index = 0; index < item.text.length(); index++) {
						textPaint.setTextSkewX(item.charOffsets[index]);
						canvas.drawText(item.text.substring(index, index + 1),
								(x - item.charWidths[index]), y, textPaint);
					}

				}
			}
		}

		// 标签
		if (label != null && label.length() > 0) {
			// The label ignores row effects and sits on the center row's baseline.
			textPaint.setTextSize(labelTextSize);
			textPaint.setColor(labelColor);
			// The shader is cleared so the label takes labelColor.
			textPaint.setShader(null);
			textPaint.setTextSkewX(0);
			textPaint.setTextScaleX(1);
			if (labelOffsetRatio > 0 && labelOffsetRatio < 1) {
				float offset = width * labelOffsetRatio;
				canvas.drawText(" " + label, offset, centerY + itemTextSize
						* TEXT_BASELINE_RATIO / 2, textPaint);
			} else {
				canvas.drawText(" " + label, centerX + textWidth / 2.0F,
						centerY + itemTextSize * TEXT_BASELINE_RATIO / 2, textPaint);
			}
		}

		// 分割线
		if (dividerColor != 0) {
			// The two lines frame the center row at centerY plus or minus half an itemHeight.
			canvas.drawLine(0.0F, centerY - itemHeight / 2.0F, width, centerY
					- itemHeight / 2.0F, dividerPaint);
			canvas.drawLine(0.0F, centerY + itemHeight / 2.0F, width, centerY
					+ itemHeight / 2.0F, dividerPaint);
		}

	}

	/**
	 * 自动滚动线程
	 */
	class FlingThread extends Thread {
		/**
		 * direction is -1, 0 or 1, taken from the starting velocity's sign.
		 */
		float direction = 0;// 当前前进方向
		float velocity;// 当前速度
		boolean cancelled = false;// 是否已取消
		boolean stopped = false;// 是否已停止
		boolean running = true;// 是否在运行

		/**
		 * A velocity of exactly 0 leaves direction 0, which none of the stop checks test.
		 */
		public FlingThread(float velocity) {
			this.velocity = velocity;
			if (this.velocity < 0)
				direction = -1;
			else if (this.velocity > 0)
				direction = 1;
		}

		/**
		 * 取消线程
		 */
		public void cancel() {
			// cancel ends the loop but still posts the final settle; stopScrolling also skips that
			// settle.
			cancelled = true;
		}

		/**
		 * 中断线程
		 */
		public void stopScrolling() {
			stopped = true;
		}

		/**
		 * 线程执行体
		 */
		@Override
		public void run() {
			super.run();
			float step;
			do {
				// Each pass takes one step, posts it to the UI thread and sleeps 20 ms.
				if (!running) {
					break;
				}
				// The step shrinks with the remaining velocity but never drops below a quarter
				// row, so the loop ends in a finite number of passes.
				float tempVelocity = (float) Math
						.sqrt(Math.abs(velocity) + FLING_BASE_SPEED * FLING_BASE_SPEED);
				// 计算步长
				if (direction == -1)
					step = -tempVelocity / FLING_BASE_SPEED * itemHeight * FLING_STEP_RATIO;
				else
					step = tempVelocity / FLING_BASE_SPEED * itemHeight * FLING_STEP_RATIO;
				// The loop ends once velocity changes sign, so total travel is roughly the
				// starting velocity plus part of one step.
				velocity -= step;
				// 线程通知
				final float deltaScroll = step;
				// scroll and invalidate touch view state, so each step runs on the UI thread
				// through post.
				post(new Runnable() {
					@Override
					public void run() {
						// Steps already queued when stopScrolling is called are dropped here.
						if (!stopped && running) {
							// 滚动像素
							scroll(deltaScroll);
							// 主线程重绘
							invalidate();
						}
					}
				});



				// 检查是否结束滚动
				if (!cyclic) {
					// A non-cyclic wheel also stops when it reaches the last item going forward or
					// the first item going back.
					if (direction == 1.0F) {
						if (velocity < 0) {
							running = false;
						} else if ((adapter != null)
								&& (currentItem == adapter.getItemsCount() - 1)) {
							running = false;
						}
					} else if (direction == -1) {
						if (velocity > 0) {
							running = false;
						} else if (currentItem == 0) {
							running = false;
						}
					}
				} else {
					// A cyclic wheel stops only on the velocity's sign change.
					if (direction == 1.0F) {
						if (velocity < 0) {
							running = false;
						}
					} else if (direction == -1) {
						if (velocity > 0) {
							running = false;
						}
					}
				}
				// Checked after the step is posted, so the step from this pass is still queued.
				if (cancelled || stopped)
					break;
				SystemClock.sleep(20L);
			} while (true);
			// 如果停止了，不执行收尾动作
			if (!stopped) {
				// Snapping and the end notification happen on the UI thread after the last step.
				post(new Runnable() {
					@Override
					public void run() {
						settle();
						notifyScrollEnd();
					}

				});
			}
		}

	}

	/**停止滚动*/
	private void stopFling() {
		// Only the thread held in flingThread is told to stop.
		if (flingThread != null) {
			flingThread.stopScrolling();
		}
		// With the offset cleared, scroll(0) moves no rows; it sets currentItem to -1 when there
		// are no items.
		scrollOffset = 0;
		scroll(0);// 触发重点，避免停在中间
		invalidate();
	}

	/**滚动偏移设置为0*/
	private void settle() {
		// Snaps the current row to the center at the end of a touch or fling.
		scrollOffset = 0;
		scroll(0);// 触发重点，避免停在中间
		invalidate();
	}

}
