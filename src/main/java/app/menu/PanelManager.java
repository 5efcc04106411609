/*
 * Owns every menu panel and decides which may be shown, drawn and given input. Most show requests
 * check canShowPanel(0). If a blocking panel is already open, the request is stored as a
 * Descriptor in pendingActions; otherwise hideAllPanels closes the other blocking panels and the
 * target is shown at once. dispatchInput takes one queued Descriptor per event of type 1, switches
 * the hint panel to match canShowPanel(0), and then offers the event to the active panels in a
 * fixed priority order until one consumes it. createPanels must run before any other method, as
 * every panel field is null until then.
 */
package app.menu;

import app.battle.Building;
import app.battle.QueuedBuilding;
import com.dorsavel.common.StringCM;
import com.dorsavel.packer.GraphicsPF;
import game.Game;

import java.util.Vector;

public class PanelManager {

	private ActionPanelScreen titlePanel;

	private ItemListScreen menuPanel;
	private BonusListPanel chatPanel;
	private ItemInfoPanel inventoryPanel;
	private TutorialScreen dialogPanel;
	private SelectionScreen helpPanel;
	private OwnedPanelScreen adPanel;
	private UnitCursor listPanel;
	private MessagePanel2 shopPanel;
	private ScrollPanel loadingPanel;
	private MessagePanel mapPanel;
	private StatsMenu settingsPanel;
	private BottomPanel splashPanel;
	private CheatScreen resultPanel;
	private MenuScreen tutorialPanel;
	private HudPanel hudPanel;
	private TextAreaDialog pausePanel;
	private ScorePanel scorePanel;
	private OverlayScreen hintPanel;
	private TextScreen messagePanel;

	private LikeCounterScreen friendPanel;
	private CounterScreen noticePanel;

	/**
	 * Value held for a later ad display: Panel.onKeyEvent passes it to the platform and then
	 * resets it to 0.
	 */
	private int screenWidth;

	private Game context;

	/**
	 * First-in, first-out queue of Descriptor entries waiting for the blocking panels to close.
	 * Each entry names the panel to show and the values to copy onto it.
	 */
	private Vector pendingActions;

	public PanelManager(Game game) {
		context = game;
		pendingActions = new Vector(10);
	}

	/**
	 * A hide request, or a show while nothing blocks, first closes all blocking panels.
	 */
	public void queueOrShowChat(boolean visible, byte type) {
		if (visible && !canShowPanel(0)) {
			Descriptor descriptor = new Descriptor(chatPanel);
			descriptor.setKind(type);
			pendingActions.addElement(descriptor);
		} else {
			hideAllPanels();
			chatPanel.applyState(visible, type);
		}
	}

	/**
	 * Help and dialog panels are kept exclusive: the dialog is closed before help changes state.
	 */
	public void setHelpVisible(boolean visible) {
		if (dialogPanel.isActive()) {
			dialogPanel.setActive(false);
		}
		helpPanel.setActive(visible);
	}

	/**
	 * A hide is only forwarded when the panel is open; a show is always forwarded.
	 */
	public void setDialogEvent(boolean visible, QueuedBuilding prompt) {
		if (visible || inventoryPanel.isActive()) {
			inventoryPanel.show(visible, prompt);
		}
	}

	public void setResultVisible(boolean visible) {
		hideAllPanels();
		resultPanel.setActive(visible);
	}

	public void queueOrShowDialog(boolean visible, StringCM title, StringCM text, Action callback, boolean enabled,
			byte offset) {
		if (visible && !canShowPanel(0)) {
			// The queue is capped for optional entries. With 6 or more entries pending, a request
			// with enabled false is dropped, while enabled requests are always queued.
			if (pendingActions.size() > 5 && !enabled) {
				return;
			} else {
				// add to queue
				Descriptor descriptor = new Descriptor(mapPanel);
				descriptor.setName(title);
				descriptor.setDescription(text);
				descriptor.setAction(callback);
				descriptor.setEnabled(enabled);
				descriptor.setIndex(offset);
				pendingActions.addElement(descriptor);
			}
		} else {
			hideAllPanels();
			mapPanel.setMessage(title, text, callback, offset, enabled);
			mapPanel.setActive(visible);
		}
	}

	public void queueOrShowAction(boolean visible, Descriptor descriptor) {
		if (visible && !canShowPanel(0)) {
			// The caller's descriptor is reused as the queue entry and its panel is set to
			// mapPanel. The caller should not change it after this call.
			descriptor.setPanel(mapPanel);
			pendingActions.addElement(descriptor);
		} else {
			hideAllPanels();
			mapPanel.setMessage(descriptor.getName(), descriptor.getDescription(), descriptor.getAction(),
					descriptor.getIndex(), descriptor.isEnabled());
			mapPanel.setActive(visible);
		}
	}

	/**
	 * The ad panel always takes the opposite state of the list panel, and the building is only
	 * passed on when showing.
	 */
	public void setKeyInput(boolean visible, Building building) {
		adPanel.setActive(!visible);
		listPanel.setActive(visible);
		if (visible) {
			context.setActionIfAllowed(building);
			listPanel.setUnit(building);
		}
	}

	public void queueOrShowMessage(boolean visible, StringCM text) {
		if (visible && !canShowPanel(0)) {
			Descriptor descriptor = new Descriptor(shopPanel);
			descriptor.setDescription(text);
			pendingActions.addElement(descriptor);
		} else {
			hideAllPanels();
			shopPanel.setText(text);
			shopPanel.setActive(visible);
		}
	}

	public void setBackVisible(boolean visible) {
		setMenuVisible(visible, (byte) -1);
	}

	public void setMenuVisible(boolean visible, byte mode) {
		menuPanel.setVisibleState(visible, mode);
	}

	/**
	 * A hide always goes through. A show needs no blocking panel open and the game not to be in
	 * friend park mode.
	 */
	public void setPanelVisibleNoBack(boolean visible) {
		if ((!visible || canShowPanel(0)) && (!visible || !context.isFriendPark())) {
			adPanel.setActive(visible);
		}
	}

	public void setTextScreenVisible(boolean visible, StringCM title, StringCM text) {
		// When blocked, the show request is ignored. A hide request always goes through.
		if (visible && !canShowPanel(0)) {
			return;
		} else {
			messagePanel.showText(visible, title, text);
		}
	}

	public void setStatsMenuVisible(boolean visible, QueuedBuilding building, Action target) {
		settingsPanel.bind(building, target);
		settingsPanel.setActive(visible);
	}

	public void setPictureVisible(boolean visible, Object prompt) {
		pausePanel.show(visible, prompt);
	}

	public void setMenuScreenVisible(boolean visible, byte mode) {
		tutorialPanel.open(visible, mode);
	}

	public void setHudVisible(boolean visible) {
		hudPanel.setActive(visible);
	}

	/**
	 * Unlike queueOrShowDialog, nothing is queued. While any blocking panel is open, mapPanel
	 * included, the call does nothing, even for visible false.
	 */
	public void showDialogNow(boolean visible, StringCM title, StringCM text, Action callback, boolean enabled) {
		if (canShowPanel(0)) {
			hideAllPanels();
			mapPanel.setMessage(title, text, callback, (byte) 0, enabled);
			mapPanel.setActive(visible);
		}
	}

	/**
	 * Closes every panel that canShowPanel treats as blocking, plus help and dialog. Title,
	 * splash, inventory, ad, hint, friend and notice panels are left as they are. Only active
	 * panels get setActive(false), so hide side effects such as ScrollPanel's sound don't run for
	 * panels that are already closed.
	 */
	public void hideAllPanels() {
		if (dialogPanel.isActive()) {
			dialogPanel.setActive(false);
		}
		if (helpPanel.isActive()) {
			helpPanel.setActive(false);
		}
		if (menuPanel.isActive()) {
			menuPanel.setActive(false);
		}
		if (chatPanel.isActive()) {
			chatPanel.setActive(false);
		}
		if (loadingPanel.isActive()) {
			loadingPanel.setActive(false);
		}
		if (resultPanel.isActive()) {
			resultPanel.setActive(false);
		}
		if (tutorialPanel.isActive()) {
			tutorialPanel.setActive(false);
		}
		if (hudPanel.isActive()) {
			hudPanel.setActive(false);
		}
		if (pausePanel.isActive()) {
			pausePanel.setActive(false);
		}
		if (scorePanel.isActive()) {
			scorePanel.setActive(false);
		}
		if (shopPanel.isActive()) {
			shopPanel.setActive(false);
		}
		if (listPanel.isActive()) {
			listPanel.setActive(false);
		}
		if (mapPanel.isActive()) {
			mapPanel.setActive(false);
		}
		if (settingsPanel.isActive()) {
			settingsPanel.setActive(false);
		}
		if (messagePanel.isActive()) {
			messagePanel.setActive(false);
		}
	}


	/**
	 * The ad panel has no owner panel. Title and splash panels start active; every other panel
	 * starts as its constructor leaves it.
	 */
	public void createPanels() {
		
		adPanel = new OwnedPanelScreen(null, context);
		dialogPanel = new TutorialScreen(context);
		helpPanel = new SelectionScreen(context);
		menuPanel = new ItemListScreen(context);
		chatPanel = new BonusListPanel(context);
		inventoryPanel = new ItemInfoPanel(context);
		shopPanel = new MessagePanel2(context);
		loadingPanel = new ScrollPanel(context);
		listPanel = new UnitCursor(context);
		titlePanel = new ActionPanelScreen(context);
		mapPanel = new MessagePanel(context);
		settingsPanel = new StatsMenu(context);
		splashPanel = new BottomPanel(context);
		resultPanel = new CheatScreen(context);
		tutorialPanel = new MenuScreen(context);
		hudPanel = new HudPanel(context);
		pausePanel = new TextAreaDialog(context);
		scorePanel = new ScorePanel(context);
		hintPanel = new OverlayScreen(context);
		messagePanel = new TextScreen(context);

		friendPanel = new LikeCounterScreen(context);
		noticePanel = new CounterScreen(context);
		titlePanel.setActive(true);
		splashPanel.setActive(true);
	}

	/**
	 * Panels are drawn in this fixed order, so later ones appear on top, with the ad, friend and
	 * notice panels last. This order differs from the input priority in dispatchInput.
	 */
	public void renderPanels(GraphicsPF g) {
		if (inventoryPanel.isActive()) {
			inventoryPanel.render(g);
		}
		if (splashPanel.isActive()) {
			splashPanel.render(g);
		}
		if (dialogPanel.isActive()) {
			dialogPanel.render(g);
		}
		if (helpPanel.isActive()) {
			helpPanel.render(g);
		}
		if (menuPanel.isActive()) {
			menuPanel.render(g);
		}
		if (loadingPanel.isActive()) {
			loadingPanel.render(g);
		}
		if (resultPanel.isActive()) {
			resultPanel.render(g);
		}
		if (tutorialPanel.isActive()) {
			tutorialPanel.render(g);
		}
		if (hudPanel.isActive()) {
			hudPanel.render(g);
		}
		if (pausePanel.isActive()) {
			pausePanel.render(g);
		}
		if (scorePanel.isActive()) {
			scorePanel.render(g);
		}
		if (hintPanel.isActive()) {
			hintPanel.render(g);
		}
		if (messagePanel.isActive()) {
			messagePanel.render(g);
		}
		if (shopPanel.isActive()) {
			shopPanel.render(g);
		}
		if (listPanel.isActive()) {
			listPanel.render(g);
		}
		if (mapPanel.isActive()) {
			mapPanel.render(g);
		}
		if (settingsPanel.isActive()) {
			settingsPanel.render(g);
		}
		if (titlePanel.isActive()) {
			titlePanel.render(g);
		}
		if (chatPanel.isActive()) {
			chatPanel.render(g);
		}
		if (adPanel.isActive()) {
			adPanel.render(g);
		}
		if (friendPanel.isActive()) {
			friendPanel.render(g);
		}
		if (noticePanel.isActive()) {
			noticePanel.render(g);
		}
	}

	/**
	 * Dispatches input events to active panels.
	 * Processes events in a priority order and returns false if a panel "consumed" the event and
	 * no further processing should happen.
	 */
	public boolean dispatchInput(int eventType, int eventCode, int x, int y) {
		switch (eventType) {
		case 3:
			// Opens the dialog panel, or the ad panel when it cannot be opened
			if (context.isFriendPark()) {
				return false;
			}
			if (canShowPanel(1)) {
				dialogPanel.setActive(true);
			} else {
				hideAllPanels();
				setPanelVisibleNoBack(true);
			}
			return false;
		case 1:
			// Shows the next queued panel
			if (canShowPanel(0) && pendingActions.size() > 0 && !context.isFriendPark()) {
				// At most one entry is taken per type-1 event, oldest first, and only while
				// nothing blocks and the game is not in friend park mode. Its fields are copied
				// onto the target panel before onShown and setActive(true). The case has no break,
				// so the same event then goes on to the hint step and the dispatch below.
				Descriptor descriptor = (Descriptor) pendingActions.elementAt(0);
				pendingActions.removeElementAt(0);
				Panel target = descriptor.getPanel();
				target.setKind(descriptor.getKind());
				target.setCallback(descriptor.getAction());
				target.setTitle(descriptor.getName());
				target.setText(descriptor.getDescription());
				target.setRequestCode(descriptor.getIndex());
				target.setEnabled(descriptor.isEnabled());
				target.onShown();
				target.setActive(true);
			}
		}
		
		// The hint panel is switched to match canShowPanel(0) on every event that reaches this
		// point, so a state set through setHintVisible can be overridden by the next dispatched
		// event.
		if (hintPanel.isActive() && !canShowPanel(0)) {
			hintPanel.setActive(false);
		} else if (!hintPanel.isActive() && canShowPanel(0)) {
			hintPanel.setActive(true);
		}
		
		// Try to dispatch events to various panels. Early return if one demands explicit handling 
		
		// x, y are event data passed to panels
		if (context.isFriendPark()) {
			// In friend park mode only the friend, notice, hint and map panels are offered the
			// event.
			if (friendPanel.isActive() && !friendPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (noticePanel.isActive() && !noticePanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (hintPanel.isActive() && !hintPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (mapPanel.isActive() && !mapPanel.handleInput(eventType, x, y)) {
				return false;
			}
		} else {
			// Priority order: the first active panel whose handleInput returns false stops
			// dispatch. Outside friend park mode the friend and notice panels get no input.
			if (listPanel.isActive() && !listPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (adPanel.isActive() && !adPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (inventoryPanel.isActive() && !inventoryPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (menuPanel.isActive() && !menuPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (chatPanel.isActive() && !chatPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (dialogPanel.isActive() && !dialogPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (helpPanel.isActive() && !helpPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (shopPanel.isActive() && !shopPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (mapPanel.isActive() && !mapPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (titlePanel.isActive() && !titlePanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (settingsPanel.isActive() && !settingsPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (splashPanel.isActive() && !splashPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (loadingPanel.isActive() && !loadingPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (resultPanel.isActive() && !resultPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (tutorialPanel.isActive() && !tutorialPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (hudPanel.isActive() && !hudPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (pausePanel.isActive() && !pausePanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (scorePanel.isActive() && !scorePanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (hintPanel.isActive() && !hintPanel.handleInput(eventType, x, y)) {
				return false;
			}
			if (messagePanel.isActive() && !messagePanel.handleInput(eventType, x, y)) {
				return false;
			}
		}
		// true means no panel consumed the event.
		return true;
	}

	/**
	 * Returns screen width
	 * 
	 * @return screen width
	 */
	public int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * Returns dialog panel
	 * 
	 * @return dialog panel
	 */
	public TutorialScreen getDialogPanel() {
		return dialogPanel;
	}
	
	/**
	 * Returns hint panel
	 * 
	 * @return hint panel
	 */
	public OverlayScreen getHintPanel() {
		return hintPanel;
	}

	/**
	 * Returns chat panel
	 * 
	 * @return chat panel
	 */
	public BonusListPanel getBonusListPanel() {
		return chatPanel;
	}

	/**
	 * Returns help panel
	 * 
	 * @return help panel
	 */
	public SelectionScreen getSelectionScreen() {
		return helpPanel;
	}

	/**
	 * Returns inventory panel
	 * 
	 * @return inventory panel
	 */
	public ItemInfoPanel getItemInfoPanel() {
		return inventoryPanel;
	}

	/**
	 * Returns list panel
	 * 
	 * @return list panel
	 */
	public UnitCursor getUnitCursor() {
		return listPanel;
	}

	/**
	 * Returns shop panel
	 * 
	 * @return shop panel
	 */
	public MessagePanel2 getShopPanel() {
		return shopPanel;
	}

	/**
	 * Returns menu panel
	 * 
	 * @return menu panel
	 */
	public ItemListScreen getMenuPanel() {
		return menuPanel;
	}

	/**
	 * Returns ad panel
	 * 
	 * @return ad panel
	 */
	public OwnedPanelScreen getAdPanel() {
		return adPanel;
	}

	/**
	 * Returns notice panel
	 * 
	 * @return notice panel
	 */
	public CounterScreen getCounterScreen() {
		return noticePanel;
	}

	/**
	 * Returns title panel
	 * 
	 * @return title panel
	 */
	public ActionPanelScreen getTitlePanel() {
		return titlePanel;
	}

	/**
	 * Returns friend panel
	 * 
	 * @return friend panel
	 */
	public LikeCounterScreen getFriendPanel() {
		return friendPanel;
	}

	/**
	 * Returns tutorial panel
	 * 
	 * @return tutorial panel
	 */
	public MenuScreen getMenuScreen() {
		return tutorialPanel;
	}

	public void handleSystemEvent(int eventType, int param1, int param2) {
		// Type 0 shows the item list with mode param1 at position param2. Type 1 opens the loading
		// panel and clicks its slot param2. Type 4 only closes panels, and other types are
		// ignored. Each handled type closes the blocking panels first.
		switch (eventType) {
		case 0:
			hideAllPanels();
			menuPanel.setVisibleState(true, (byte) param1);
			menuPanel.showAt(param2, (byte) param1);
			break;

		case 1:
			hideAllPanels();
			loadingPanel.setActive(true);
			loadingPanel.clickItem(param2);
			break;

		case 4:
			hideAllPanels();
		}
	}

	/**
	 * Checks that none of the blocking panels is open.
	 * 
	 * @param delay 0 to ignore the help and dialog panels, 1 to require them closed as well
	 * @return true if a panel may be shown
	 */
	public boolean canShowPanel(int delay) {
		// && binds tighter than ||, so the last clause reads (help and dialog closed and delay ==
		// 1) || delay == 0. For example, delay 1 with help open gives false, and any delay other
		// than 0 or 1 always gives false.
		boolean res = !menuPanel.isActive() && !chatPanel.isActive() && !listPanel.isActive() && !shopPanel.isActive()
				&& !loadingPanel.isActive() && !mapPanel.isActive() && !settingsPanel.isActive()
				&& !resultPanel.isActive() && !tutorialPanel.isActive() && !hudPanel.isActive()
				&& !pausePanel.isActive() && !scorePanel.isActive() && !messagePanel.isActive()
				&& (!helpPanel.isActive() && !dialogPanel.isActive() && delay == 1 || delay == 0);
		return res;
	}

	/**
	 * Whether the menu, chat, map, settings or message panel is open
	 * 
	 * @return true if one of these panels is active
	 */
	public boolean hasModalPanel() {
		// Narrower than canShowPanel: an open list, shop, loading, result or HUD panel does not
		// count here.
		return menuPanel.isActive() || chatPanel.isActive() || mapPanel.isActive() || settingsPanel.isActive() || messagePanel.isActive();
	}

	public void reset() {
		hideAllPanels();
	}

	/**
	 * Set screen width
	 * 
	 * @param screenWidth
	 */
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * Shows or hides the friend and notice panels; the ad panel gets the opposite state.
	 * 
	 * @param visible - visible state of the friend and notice panels
	 */
	public void setAllVisible(boolean visible) {
		friendPanel.setActive(visible);
		noticePanel.setActive(visible);
		setPanelVisibleNoBack(!visible);
	}

	public void setHintVisible(boolean visible) {
		// Both show and hide are ignored while a blocking panel is open.
		if (!canShowPanel(0))
			return;

		hintPanel.setActive(visible);
	}

	/**
	 * Sets visible state of the loading panel
	 * 
	 * @param visible - visible state
	 */
	public void setLoadingVisible(boolean visible) {
		// Bypasses the queue and hideAllPanels, so the other panels stay as they are.
		loadingPanel.setActive(visible);
	}
}
