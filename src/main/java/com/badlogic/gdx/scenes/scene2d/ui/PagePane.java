/*
 * A paged container: only the current page and its neighbours are children, and each page has an
 * indicator button in a ButtonGroup. Page changes come from indicator taps, optional previous/next
 * arrow buttons, or drag and fling gestures. Direct jumps rebuild the children at once through
 * computePages. Animated turns go through startPageFly: act then moves drawOffsetX or drawOffsetY
 * by flingSpeed each frame, and at the end flipPage advances curPageIndex and rebuilds. Layout and
 * act place the neighbour pages one pane size beside the current page, using those offsets.
 */
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GTouchConflictPane;
import com.badlogic.gdx.scenes.scene2d.ui.utils.GUiDefaultResourceManager;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class PagePane extends WidgetGroup implements GTouchConflictPane {

	/**
	 * Page actors in display order; each index matches the indicator button at the same index in
	 * buttonGroup.
	 */
	public Array<Actor> pages;

	/**
	 * Index into pages of the shown page; it must stay below pages.size when pages exist, because
	 * computePages reads that indicator button.
	 */
	public int curPageIndex;

	/**
	 * The wrapped neighbours and current page, set only by computePages or setIndex and null where
	 * there is no page.
	 */
	private Actor previous;
	private Actor current;
	private Actor next;
	/**
	 * Set when curPageIndex was already moved to the target before an animation, so flipPage must
	 * not step it again.
	 */
	private boolean autoFling;
	private Rectangle pageBounds;
	private Rectangle firstScissors;
	/**
	 * Mirrors whether flickScrollListener is meant to be attached; setTouchResponseInvalid
	 * compares against it so repeated calls do nothing.
	 */
	private boolean responseInvalid;
	private boolean useflip;

	private PagePaneStyle style;

	public PagePane() {
		// Defaults are animated flipping, horizontal paging, no looping, the default style,
		// indicator spacing 20, margin 15, and arrow buttons on.
		this(true, false, false, new PagePaneStyle(), 20, 15, true);

	}

	public PagePane(boolean useflip, boolean isVertical, boolean isLoop, PagePaneStyle style, float poiterSpace,
			float margins, boolean usePreviousAndNextButton) {
		pages = new Array<Actor>();
		buttonGroup = new ButtonGroup();
		curPageIndex = 0;
		autoFling = false;
		pageBounds = new Rectangle();
		firstScissors = new Rectangle();
		responseInvalid = true;
		// 是否使用翻页
		this.useflip = useflip;
		// 是否为垂直滚动
		this.isVertical = isVertical;
		// 是否循环
		this.isLoop = isLoop;
		// 样式
		this.style = style;
		// 指示器间距
		this.poiterSpace = poiterSpace;
		// 指示器边界距离
		this.margins = margins;
		// 是否使用上一个/下一个按钮
		this.usePreviousAndNextButton = usePreviousAndNextButton;
		// 是否自动对齐pageButton
		autoAlignPageButton = true;
		// 上一个按钮
		previousButton = new ImageButton(style.previousButtonStyle);
		// 下一个按钮
		nextButton = new ImageButton(style.nextButtonStyle);
		// Runs last, because it adds listeners to the arrow buttons created just above and calls
		// computePages, which needs every field set.
		initialize();
	}

	public PagePane(boolean useflip, boolean isVertical, boolean isLoop, PagePaneStyle style,
			boolean usePreviousAndNextButton) {
		this(useflip, isVertical, isLoop, style, 20, 15, usePreviousAndNextButton);
		// Turns auto-alignment off after the delegated constructor has already run computePages,
		// so indicator positions are left to the caller from then on.
		autoAlignPageButton = false;
	}

	private boolean isVertical;
	private boolean isLoop;

	/**
	 * Either 1 (toward the next page) or -1 (toward the previous page), as passed to startPageFly.
	 */
	private float flingDirection;
	private boolean inFling;
	private static final int DEFAULT_FLING_SPEED = 1200;
	private float flingSpeed = DEFAULT_FLING_SPEED;
	private boolean inDragPage;
	/**
	 * Drag or animation displacement of the current page; both return to 0 when an animation ends.
	 */
	private float drawOffsetX;
	private float drawOffsetY;
	private boolean autoAlignPageButton;
	// 点指示器
	private float poiterSpace;
	private float margins;
	private ButtonGroup<Button> buttonGroup;
	private boolean usePreviousAndNextButton;
	private ImageButton previousButton;
	private ImageButton nextButton;
	private boolean nextButtonLocated;
	private boolean previousButtonLocated;
	private ActorGestureListener flickScrollListener;
	private float flingDistance;
	private static final Vector2 tempVector2 = new Vector2();
	private float btnOffsetx;
	private float btnOffsety;
	private boolean btnsOffset;

	private void addPageButtonListener() {
		// Takes the last button, so it must be called after both the button and the page are
		// added; the index is looked up again at touch time, which keeps the mapping right after
		// removals.
		final Button pageButton = buttonGroup.getButtons().get(pages.size - 1);
		pageButton.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (!inFling) {
					drawOffsetX = 0;
					drawOffsetY = 0;
					// With useflip, the index is set to the target before the animation and
					// autoFling is raised, so flipPage only rebuilds when the fly ends. For
					// example, tapping dot 4 from page 1 flies forward one pane width.
					int value = buttonGroup.getButtons().indexOf(pageButton, true);
					if (value != curPageIndex) {
						if (!useflip) {
							curPageIndex = value;
							computePages();
						} else {
							int dir = value - curPageIndex;
							curPageIndex = value;
							if (dir != 0) {
								autoFling = true;
								startPageFly(dir >= 0 ? 1 : -1, !isVertical ? getWidth() : getHeight());
							}
						}

						return true;
					} else {
						return false;
					}
				} else {
					// While a fly is running the tap does not change pages; whatever the base
					// listener returns is passed on, and only a true result clears the
					// touch-response flag.
					boolean responseInvalid = super.touchDown(event, x, y, pointer, button);
					if (responseInvalid) {
						GTouchConflictPane.setTouchResponseInvalid(PagePane.this, false);
					}
					return responseInvalid;
				}
			}
		});
	}

	private void computePages() {
		int curPage = curPageIndex;

		previous = null;
		current = null;
		next = null;

		autoFling = false;

		int pageSize = pages.size;

		// Guards the empty case: with no pages, current stays null and the indicator block below
		// is skipped.
		if (curPage < pageSize) {
			current = pages.get(curPage);
		}

		// Wraps only when looping with at least two pages. With 3 pages on page 0, previous is
		// page 2; with one page, no neighbour is set, so the page is never added twice.
		if (curPage - 1 < 0) {
			if (isFristPage())
				if (pageSize > 1 && isLoop) {
					previous = pages.get(pageSize - 1);
				}
		} else {
			previous = pages.get(curPage - 1);
		}

		if (curPage + 1 >= pageSize) {
			if (isLastPage())
				if (pageSize > 1 && isLoop) {
					next = pages.get(0);
				}
		} else {
			next = pages.get(curPage + 1);
		}

		// Rebuilds the child list from scratch. Previous and next are added before current, so the
		// current page draws over them; the arrows and indicators come last, so they draw on top.
		this.clearChildren();

		if (previous != null) {
			super.addActor(previous);
		}
		if (next != null) {
			super.addActor(next);
		}
		if (current != null) {
			super.addActor(current);
		}

		if (usePreviousAndNextButton) {
			super.addActor(previousButton);
			super.addActor(nextButton);
			if (!isVertical) {
				// Arrows are centred across the paging axis and pinned to both ends, unless a
				// caller fixed their position with setPreviousButtonPosition or
				// setNextButtonPosition.
				float offsetY = (getHeight() - previousButton.getHeight()) / 2;
				if (!previousButtonLocated)
					previousButton.setPosition(0, offsetY);
				if (!nextButtonLocated)
					nextButton.setPosition(getWidth() - nextButton.getWidth(), offsetY);
			} else {
				float offsetX = (getWidth() - previousButton.getWidth()) / 2;
				if (!previousButtonLocated)
					previousButton.setPosition(offsetX, getHeight() - previousButton.getHeight());
				if (!nextButtonLocated)
					nextButton.setPosition(offsetX, 0);
			}
		}

		if (pageSize > 0) {
			float x = 0;
			float y = 0;
			float dx = 0;
			float dy = 0;
			if (!isVertical) {
				// Centres the row of indicator dots. Example: width 400, spacing 20, 5 pages gives
				// x = (400 - 80) / 2 = 160, so dot centres fall at 160, 180 up to 240, each
				// shifted by half its min size.
				x = (getWidth() - poiterSpace * (pageSize - 1)) / 2;
				y = margins;
				dx = poiterSpace;
			} else {
				x = margins;
				y = (getHeight() - poiterSpace * (pageSize - 1)) / 2;
				dy = poiterSpace;
			}

			for (int i = 0; i < pageSize; i++) {
				Button button = buttonGroup.getButtons().get(i);
				super.addActor(button);
				if (autoAlignPageButton)
					button.setPosition(x - button.getMinWidth() / 2 + i * dx, y - button.getMinHeight() / 2 + i * dy);

			}
			// The offset from setCheckBtnsPosition is added after auto-alignment has reset the
			// positions.
			if (btnsOffset && autoAlignPageButton)
				updateBtnPosition();
			// Checks the current page's indicator in the group; it throws if curPageIndex is not
			// below pages.size.
			buttonGroup.getButtons().get(curPageIndex).setChecked(true);
		}

		this.invalidate();
	}

	private void flipPage(float dir) {
		// When autoFling is set, the index was already chosen, so only the rebuild runs. Otherwise
		// dir -1 steps back and any other value steps forward, wrapping only when isLoop; at an
		// end without looping the index stays put.
		if (!autoFling) {
			if (dir == -1) {
				if (curPageIndex <= 0) {
					if (isLoop && pages.size > 0) {
						curPageIndex = pages.size - 1;
					}
				} else {
					curPageIndex -= 1;
				}
			} else {
				if (curPageIndex >= pages.size - 1) {
					if (isLoop) {
						curPageIndex = 0;
					}
				} else {
					curPageIndex += 1;
				}
			}
		}
		computePages();

	}

	public boolean isLastPage() {
		return curPageIndex == pages.size - 1;
	}

	public boolean isFristPage() {
		return curPageIndex == 0;
	}

	/**
	 * 使用defaultButtonStyle创建默认的页码按钮
	 */
	public Button getDefaultButton() {
		return new Button(style.defaultButtonStyle);
	}

	public static class PagePaneStyle {
		public Button.ButtonStyle defaultButtonStyle;
		public ImageButton.ImageButtonStyle previousButtonStyle;
		public ImageButton.ImageButtonStyle nextButtonStyle;

		public PagePaneStyle() {
			TextureRegionDrawable defautTabFocusOn = GUiDefaultResourceManager.getInstance().getDefautTabFocusOn();
			TextureRegionDrawable defautTabFocusOff = GUiDefaultResourceManager.getInstance().getDefautTabFocusOff();
			defaultButtonStyle = new Button.ButtonStyle(defautTabFocusOff, defautTabFocusOn, defautTabFocusOn);
			previousButtonStyle = GUiDefaultResourceManager.getInstance().getDefautLeftArrowButtonStyle();
			nextButtonStyle = GUiDefaultResourceManager.getInstance().getDefautRightArrowButtonStyle();
		}

		public PagePaneStyle(Button.ButtonStyle defaultButtonStyle) {
			super();
			this.defaultButtonStyle = defaultButtonStyle;
		}

		public PagePaneStyle(Button.ButtonStyle defaultButtonStyle2, ImageButton.ImageButtonStyle previousButtonStyle,
				ImageButton.ImageButtonStyle nextButtonStyle) {
			super();
			this.defaultButtonStyle = defaultButtonStyle2;
			this.previousButtonStyle = previousButtonStyle;
			this.nextButtonStyle = nextButtonStyle;
		}

	}

	private Vector2 getCurrentPageXY() {
		// Every getter below returns the same static tempVector2, shared by all instances, so each
		// result must be read before the next call.
		return tempVector2.set(isVertical ? 0 : drawOffsetX, isVertical ? drawOffsetY : 0);
	}

	private Vector2 getNextPageXY() {
		Vector2 currentPageXY = getCurrentPageXY();
		// Horizontal paging puts the next page one width to the right and vertical paging puts it
		// one height below. Example: width 400 and drawOffsetX -50 gives current at -50, next at
		// 350 and previous at -450.
		return tempVector2.set(isVertical ? currentPageXY.x : currentPageXY.x + getWidth(),
				!isVertical ? currentPageXY.y : currentPageXY.y - getHeight());
	}

	private Vector2 getPreviousPageXY() {
		Vector2 currentPageXY = getCurrentPageXY();
		return tempVector2.set(isVertical ? currentPageXY.x : currentPageXY.x - getWidth(),
				!isVertical ? currentPageXY.y : currentPageXY.y + getHeight());
	}

	private void initialize() {
		previousButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Ignored while dragging or flying; on the first page it only acts when looping.
				// Without flipping it wraps to the last page directly, and with flipping the step
				// happens in flipPage after the fly.
				if (!inDragPage && !inFling)
					if (curPageIndex > 0 || isLoop)
						if (!useflip) {
							// 循环时从第一页回到最后一页
							if (curPageIndex > 0) {
								curPageIndex -= 1;
							} else if (pages.size > 0) {
								curPageIndex = pages.size - 1;
							}
							computePages();
						} else {
							startPageFly(-1, !isVertical ? getWidth() : getHeight());
						}
			}
		});

		nextButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (!inDragPage && !inFling)
					if (curPageIndex < pages.size - 1 || isLoop)
						if (!useflip) {
							// 循环时从最后一页回到第一页
							if (curPageIndex < pages.size - 1) {
								curPageIndex += 1;
							} else {
								curPageIndex = 0;
							}
							computePages();
						} else {
							startPageFly(1, !isVertical ? getWidth() : getHeight());
						}
			}
		});

		flickScrollListener = new ActorGestureListener() {
			public void fling(InputEvent event, float velX, float velY, int button) {
				super.fling(event, velX, velY, button);
				// For horizontal paging the x velocity is negated into velY, so a leftward swipe
				// (negative velX) gives dir 1, toward the next page, just as an upward vertical
				// swipe does.
				if (!isVertical)
					velY = -velX;
				float flingDistance = !isVertical ? getWidth() : getHeight();
				// Only flings faster than 150 units per second turn the page, and never past an
				// end when not looping; the fly covers a full pane size, so flipPage runs when it
				// ends.
				if (Math.abs(velY) > 150) {
					float dir = velY / Math.abs(velY);
					if (dir == 1 && isLastPage() && !isLoop)
						return;
					if (dir == -1 && isFristPage() && !isLoop)
						return;
					inDragPage = false;
					startPageFly(dir, flingDistance);
				}

			}

			public boolean handle(Event event) {
				if (!super.handle(event)) {
					return false;
				}
				if (((InputEvent) event).getType() == InputEvent.Type.touchDown) {
					GTouchConflictPane.setTouchResponseInvalid(PagePane.this, false);
				}
				return true;
			}

			// Drag deltas add up into the draw offsets, and inDragPage makes act move the pages
			// each frame; deltas are ignored while a fly animates.
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				super.pan(event, x, y, deltaX, deltaY);
				if (!inFling) {
					inDragPage = true;
					drawOffsetX += deltaX;
					drawOffsetY += deltaY;
				}

			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				GTouchConflictPane.setTouchResponseInvalid(PagePane.this, true);
				// The base touchUp runs first so a fling it reports can start a fly; the snap
				// logic below is then skipped because inFling is set.
				super.touchUp(event, x, y, pointer, button);
				inDragPage = false;
				if (!inFling) {
					// Offset is positive when dragged toward the previous page. With width 400,
					// the threshold is 200: an offset of 120 flies back to 0, an offset of 250
					// flies to 400 and turns back a page, and -250 turns forward. At an end
					// without looping, the pane always springs back.
					float offset = !isVertical ? drawOffsetX : -drawOffsetY;
					float touchDistance = !isVertical ? getWidth() : getHeight();

					float lastDrawOffset = touchDistance / 2f;
					if (offset >= 0 && offset < lastDrawOffset) {
						PagePane.this.startPageFly(1, 0);
					} else if (offset >= 0 && offset >= lastDrawOffset) {
						if (curPageIndex == 0 && !isLoop) {
							PagePane.this.startPageFly(1, 0);
						} else {
							PagePane.this.startPageFly(-1, lastDrawOffset * 2);
						}
					} else if (offset < 0 && -offset < lastDrawOffset) {
						PagePane.this.startPageFly(-1, 0);
					} else if (offset < 0 && -offset >= lastDrawOffset) {
						if (curPageIndex == pages.size - 1 && !isLoop) {
							PagePane.this.startPageFly(-1, 0);
						} else {
							PagePane.this.startPageFly(1, lastDrawOffset * 2);
						}
					}
				}
			}
		};
		// The gesture listener is attached here only when flipping is on at construction; later
		// changes go through setTouchResponseInvalid.
		if (useflip) {
			addListener(flickScrollListener);
		}
		computePages();
	}

	/**
	 * Only records the request; act performs the motion. A distance below the full pane size
	 * springs the pages back without turning.
	 */
	private void startPageFly(float dir, float flingDistance) {
		inFling = true;
		this.flingDirection = dir;
		this.flingDistance = flingDistance;
	}

	public float getFlingSpeed() {
		return flingSpeed;
	}

	public void setFlingSpeed(float flingSpeed) {
		this.flingSpeed = flingSpeed;
	}

	public void act(float delta) {
		super.act(delta);
		if (inFling) {
			if (!isVertical) {
				// At the default 1200 units per second and 60 frames a second, the offset moves 20
				// units a frame, so a 400-wide turn takes about 20 frames.
				drawOffsetX -= flingSpeed * delta * flingDirection;
			} else {
				drawOffsetY += flingSpeed * delta * flingDirection;
			}
			// The test passes once the offset reaches or overshoots the distance in the fly
			// direction. Offsets then snap to 0 and the invalidate makes layout place the pages
			// again.
			if (!isVertical && (-drawOffsetX * flingDirection >= flingDistance)) {
				if (flingDistance >= getWidth()) {
					flipPage(flingDirection);
				}
				drawOffsetY = 0;
				drawOffsetX = 0;
				inFling = false;
				flingDistance = 0;
				this.invalidate();
			}
			if (isVertical && (drawOffsetY * flingDirection >= flingDistance)) {
				if (flingDistance >= getHeight()) {
					flipPage(flingDirection);
				}
				drawOffsetY = 0;
				drawOffsetX = 0;
				inFling = false;
				flingDistance = 0;
				this.invalidate();
			}
		}
		// Pages are moved here only during a drag or a fly; at rest, layout positions them.
		if (inDragPage || inFling) {
			if (current != null) {
				Vector2 currentPageXY = getCurrentPageXY();
				current.setPosition(currentPageXY.x, currentPageXY.y);
			}

			if (previous != null) {
				Vector2 previousPageXY = getPreviousPageXY();
				previous.setPosition(previousPageXY.x, previousPageXY.y);
			}

			if (next != null) {
				Vector2 nextPageXY = getNextPageXY();
				next.setPosition(nextPageXY.x, nextPageXY.y);
			}
		}
	}

	/**
	 * 添加页面
	 * 
	 * @param button
	 *            可为null, 为空使用默认的button
	 * @param actor
	 */
	public void addPage(Button button, Actor actor) {
		// A null button is replaced by a new default indicator. The button and the page are added
		// before the listener hook, which reads the last button.
		buttonGroup.add(button == null ? getDefaultButton() : button);
		pages.add(actor);
		addPageButtonListener();
		this.invalidate();
		computePages();
	}

	public void addPages(Actor... actors) {
		for (int i = 0; i < actors.length; i++) {
			buttonGroup.add(getDefaultButton());
			pages.add(actors[i]);
			addPageButtonListener();
			this.invalidate();
		}
		computePages();
	}

	public void draw(Batch batch, float parentAlpha) {
		// Validates first, so a pending layout places the pages before they are drawn; the batch
		// is flushed before resetTransform, so queued child sprites use this group's transform.
		validate();
		Color color = getColor();

		Matrix4 transform = computeTransform();
		applyTransform(batch, transform);
		drawChildren(batch, color.a * parentAlpha);
		batch.flush();
		batch.setColor(color.r, color.g, color.b, color.a);

		resetTransform(batch);
	}

	public Actor hit(float x, float y, boolean touchable) {
		// Points outside the pane's own rectangle hit nothing, so neighbour pages placed beyond
		// its edges cannot take touches.
		boolean first = x < 0 || x > getWidth() || y < 0 || y > getHeight();
		return !first ? super.hit(x, y, touchable) : null;
	}

	protected void sizeChanged() {
		super.sizeChanged();
		// Lays out at once on resize, so the pages match the new size before the next draw.
		validate();
	}

	public void layout() {
		pageBounds.set(0, 0, getWidth(), getHeight());
		// Only pages that implement Layout are sized to the pane and placed at their offset
		// positions; other actors keep their own size.
		if (current != null && current instanceof Layout) {
			Vector2 currentPageXY = getCurrentPageXY();
			current.setBounds(currentPageXY.x, currentPageXY.y, pageBounds.width, pageBounds.height);
			((Layout) current).validate();
		}

		if (previous != null && previous instanceof Layout) {
			Vector2 previousPageXY = getPreviousPageXY();
			previous.setBounds(previousPageXY.x, previousPageXY.y, pageBounds.width, pageBounds.height);
			((Layout) previous).validate();
		}

		if (next != null && next instanceof Layout) {
			Vector2 nextPageXY = getNextPageXY();
			next.setBounds(nextPageXY.x, nextPageXY.y, pageBounds.width, pageBounds.height);
			((Layout) next).validate();
		}
	}

	public boolean isVertical() {
		return isVertical;
	}

	public float getPoiterSpace() {
		return poiterSpace;
	}

	public float getMargins() {
		return margins;
	}

	@Override
	public float getPrefWidth() {
		// Takes the current page's preferred width, or its plain width if it is not a Layout, and
		// 0 when there is no page.
		return current != null ? current instanceof Layout ? ((Layout)current).getPrefWidth() : current.getWidth()  : 0;
	}

	@Override
	public float getPrefHeight() {
		return current != null ? current instanceof Layout ? ((Layout)current).getPrefHeight() : current.getHeight()  : 0;
	}

	/**
	 * 设置指示器点间距
	 * 
	 * @param poiterSpace
	 */
	public void setPoiterSpace(float poiterSpace) {
		// Stored only; the dots move on the next computePages, such as after a page change or
		// addPage.
		this.poiterSpace = poiterSpace;
	}

	/**
	 * 设置指示器边界距离
	 * 
	 * @param margins
	 */
	public void setMargins(float margins) {
		this.margins = margins;
	}

	public void setUseFlip(boolean useFlip) {
		this.useflip = useFlip;
	}

	public void setUseFlipButton(boolean usePreviousAndNextButton) {
		this.usePreviousAndNextButton = usePreviousAndNextButton;
	}

	/**
	 * 设置上一个按钮位置
	 * 
	 * @param x
	 * @param y
	 */
	public void setPreviousButtonPosition(float x, float y) {
		this.previousButton.setPosition(x, y);
		// The flag stops computePages from moving this button back to its default spot.
		previousButtonLocated = true;
	}

	/**
	 * 设置下一个按钮位置
	 * 
	 * @param x
	 * @param y
	 */
	public void setNextButtonPosition(float x, float y) {
		this.nextButton.setPosition(x, y);
		nextButtonLocated = true;
	}

	/**
	 * 是否使能触摸响应,屏蔽触摸
	 */
	public void setTouchResponseInvalid(boolean invalid) {
		// Returns early when the value is unchanged. false removes the gesture listener and true
		// adds it back.
		if (responseInvalid != invalid) {
			responseInvalid = invalid;
		} else {
			return;
		}
		if (!invalid) {
			removeListener(flickScrollListener);
		} else {
			addListener(flickScrollListener);
		}
		this.invalidate();
	}

	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	public boolean isLoop() {
		return isLoop;
	}

	/**
	 * 设置垂直滑动
	 * 
	 * @param isVertical
	 */
	public void setVertical(boolean isVertical) {
		// Only stored; page positions follow it on the next act or layout, and the arrows and
		// indicators on the next computePages.
		this.isVertical = isVertical;
	}

	/**
	 * 设置上一个/下一个按钮可见性
	 * 
	 * @param visible
	 */
	public void setPreNextVisible(boolean visible) {
		previousButton.setVisible(visible);
		nextButton.setVisible(visible);
	}

	/**
	 * 设置页码指示器可见性
	 * 
	 * @param visible
	 */
	public void setBtnsVisibale(boolean visible) {
		for (int i = 0; i < buttonGroup.getButtons().size; i++) {
			buttonGroup.getButtons().get(i).setVisible(visible);
		}
	}

	public void setAutoAlignPageButton(boolean autoAlignPageButton) {
		this.autoAlignPageButton = autoAlignPageButton;
	}

	/**
	 * 提供页码偏移
	 * 
	 * @param xPos
	 * @param yPos
	 */
	public void setCheckBtnsPosition(float xPos, float yPos) {
		// btnsOffset makes later computePages runs add this offset again after auto-alignment.
		btnsOffset = true;
		btnOffsetx = xPos;
		btnOffsety = yPos;
		updateBtnPosition();
	}

	/**
	 * Adds btnOffsetx and btnOffsety to each button's current position rather than setting it, so
	 * each call moves the buttons again.
	 */
	private void updateBtnPosition() {
		Array<Button> buttons = buttonGroup.getButtons();
		for (int i = 0; i < buttons.size; i++) {
			buttons.get(i).setPosition(buttons.get(i).getX() + btnOffsetx, buttons.get(i).getY() + btnOffsety);
		}
	}

	public void removePage(int index){
		// Removing a page before the current one shifts the index down. For example, with 3 pages
		// on page 2, removing page 0 leaves page 1. Removing the last page while on it clamps the
		// index to the new last one. With no pages left the index stays 0.
		buttonGroup.remove(buttonGroup.getButtons().get(index));
		pages.removeIndex(index);
		if (index < curPageIndex)
			curPageIndex--;
		if (curPageIndex >= pages.size && curPageIndex > 0)
			curPageIndex = pages.size - 1;
		this.invalidate();
		computePages();
	}
	
	/**
	 * Jumps straight to the index with no animation, rebuilding the children the same way
	 * computePages does; the index must be below pages.size when there are pages.
	 */
	public void setIndex(int index){
		this.curPageIndex = index;

		previous = null;
		current = null;
		next = null;

		autoFling = false;

		int pageSize = pages.size;

		if (curPageIndex < pageSize) {
			current = pages.get(curPageIndex);
		}

		if (curPageIndex - 1 < 0) {
			if (isFristPage())
				if (pageSize > 1 && isLoop) {
					previous = pages.get(pageSize - 1);
				}
		} else {
			previous = pages.get(curPageIndex - 1);
		}

		if (curPageIndex + 1 >= pageSize) {
			if (isLastPage())
				if (pageSize > 1 && isLoop) {
					next = pages.get(0);
				}
		} else {
			next = pages.get(curPageIndex + 1);
		}

		this.clearChildren();

		if (previous != null) {
			super.addActor(previous);
		}
		if (next != null) {
			super.addActor(next);
		}
		if (current != null) {
			super.addActor(current);
		}

		if (usePreviousAndNextButton) {
			super.addActor(previousButton);
			super.addActor(nextButton);
			if (!isVertical) {
				float offsetY = (getHeight() - previousButton.getHeight()) / 2;
				if (!previousButtonLocated)
					previousButton.setPosition(0, offsetY);
				if (!nextButtonLocated)
					nextButton.setPosition(getWidth() - nextButton.getWidth(), offsetY);
			} else {
				float offsetX = (getWidth() - previousButton.getWidth()) / 2;
				if (!previousButtonLocated)
					previousButton.setPosition(offsetX, getHeight() - previousButton.getHeight());
				if (!nextButtonLocated)
					nextButton.setPosition(offsetX, 0);
			}
		}

		if (pageSize > 0) {
			float x = 0;
			float y = 0;
			float dx = 0;
			float dy = 0;
			if (!isVertical) {
				x = (getWidth() - poiterSpace * (pageSize - 1)) / 2;
				y = margins;
				dx = poiterSpace;
			} else {
				x = margins;
				y = (getHeight() - poiterSpace * (pageSize - 1)) / 2;
				dy = poiterSpace;
			}

			for (int i = 0; i < pageSize; i++) {
				Button button = buttonGroup.getButtons().get(i);
				super.addActor(button);
				if (autoAlignPageButton)
					button.setPosition(x - button.getMinWidth() / 2 + i * dx, y - button.getMinHeight() / 2 + i * dy);

			}
			// The same check as computePages; it throws for an index at or beyond the number of
			// indicator buttons.
			buttonGroup.getButtons().get(curPageIndex).setChecked(true);
		}

		this.invalidate();
	}
}
