/*
 * Runs one round of the four-colour tile game held in RMSObjects.game and wraps it in an in-game
 * menu, an instructions viewer, restart and quit confirmations and a result dialog. One status
 * field decides what update, paint, key and pointer handling do, so most changes here are changes
 * to that state machine. beforeShow loads resources, caches images and sprites, lays out every
 * rectangle, prepares texts, reads the best score and restarts the game; afterHide drops some
 * references and frees the same resource ids. Touches outside the game area are turned into
 * soft-key or action key codes through Keys on press and replayed into keyReleased on release, so
 * touch and keys share one set of actions. The best score is read from and written to record store
 * connection 1.
 */
package sk.minotra.RedGreenBlueOrange.screen;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.RedGreenBlueOrange.AnimationComponent;
import sk.minotra.RedGreenBlueOrange.MainCanvas;
import sk.minotra.RedGreenBlueOrange.RMSObjects;
import sk.minotra.RedGreenBlueOrange.Resources;
import sk.minotra.RedGreenBlueOrange.Settings;
import sk.minotra.RedGreenBlueOrange.SoundSettings;
import sk.minotra.RedGreenBlueOrange.Sounds;
import sk.minotra.RedGreenBlueOrange.powV2.PowV2ScoreItem;
import sk.minotra.RedGreenBlueOrange.text.PreparedText;
import sk.minotra.RedGreenBlueOrange.util.Keys;
import sk.minotra.RedGreenBlueOrange.util.Rectangle;

/**
 * Screen shown while a game is played. It owns the layout and the menu state, while the board,
 * scoring and end-of-round checks live in RMSObjects.game.
 */
public class ScreenGame implements IScreen {

    /**
     * Indexes into _rectItems_TXT, the rows where menu labels are drawn. Their order differs from
     * the button ids below, so a label and its button are paired by name, not by number.
     */
    private static final int COMP_ID_RESTART_TXT = 0;
    private static final int COMP_ID_SOUNDS_TXT = 1;
    private static final int COMP_ID_MAINMENU_TXT = 2;
    private static final int COMP_ID_INSTRUCTION_TXT = 3;

    private static final int TOTAL_COMP_IDS_TXT = 9;

    /**
     * Indexes into _rectItems and the values _iSelectedCompId takes. COMP_ID_RESUME and indexes 7
     * and 8 never get a rectangle, so those slots stay null and pointer hit tests must skip them.
     */
    private static final int COMP_ID_RESTART = 3;
    private static final int COMP_ID_RESUME = 2;
    private static final int COMP_ID_MENU = 1;
    private static final int COMP_ID_LEFT_FK = 0;
    private static final int COMP_ID_SOUNDS = 4;
    private static final int COMP_ID_MAINMENU = 5;
    private static final int COMP_ID_INSTRUCTION = 6;
    private static final int TOTAL_COMP_IDS = 9;
    private Rectangle[] _rectItems_TXT = new Rectangle[TOTAL_COMP_IDS_TXT];

    // 0 - game
    // 1 - in game menu
    // 2 - game over
    private static final int STATUS_GAME = 0;
    /**
     * Values of _iStatus. STATUS_MAIN_MENU is never assigned in this class, and paint draws
     * nothing for it or STATUS_TUTORIAL beyond the background colour and soft-key icons.
     */
    private static final int STATUS_INGAMEMENU = 1;
    private static final int STATUS_RESULTDIALOG = 2;
    private static final int STATUS_INSTRUCTIONS = 3;
    private static final int STATUS_TUTORIAL = 4;
    private static final int STATUS_RESTARTSCREEN = 5;
    private static final int STATUS_REALY_QUIT = 6;
    private static final int STATUS_MAIN_MENU = 7;
    private int interuption = 0;
    /**
     * Area below the top strip, as tall as the screen minus one button image. Scroll arrows are
     * placed against its top and bottom edges.
     */
    private Rectangle _rectPanel;
    private Rectangle _rectText;
    private Rectangle _rectBestScore;
    private Rectangle _rectTopLittle;
    private Rectangle _rectTopLittleTXT;
    private Rectangle _rectTopBig;
    private Rectangle _rectScore;
    private Rectangle _rectTitle;
    /**
     * Centred square of two by two tiles. Touches inside it go straight to the game while playing,
     * and it is passed to restartGame to place the board.
     */
    private Rectangle _rectGameArea;
    private Rectangle _rectLeftFk;
    private Rectangle _rectRightFk;
    private MainCanvas mainCanvas;
    private Image _imgBackground;
    private Image _imgGameLogo;
    private Image _imgWindow;
    private Image _imgButton;
    private Image _imgButtonTop;
    private Image _imgButtonSelector;
    private Image _imgColorTile;
    /**
     * Static, so every instance shares the canvas size read in the constructor.
     */
    private static int _WIDTH = 0;
    private static int _HEIGHT = 0;
    private Sprite _sprArrows;
    private Sprite _sprIcons;
    private int[][] _animationSequence = new int[7][11];
    private AnimationComponent[] _animationComponents = new AnimationComponent[19];
    /**
     * Current STATUS_* value. It starts at STATUS_GAME and is the only switch for painting and
     * input routing.
     */
    private int _iStatus;
    /**
     * Static texts are rebuilt in initTxt each time beforeShow runs, so they always use the fonts
     * just loaded.
     */
    private static PreparedText _ptMessage;
    private static PreparedText _ptInstructions;
    /**
     * Scroll offset of the instructions text in pixels. textMove, dragUp and dragDown keep it
     * between 0 and the text height minus the text box height.
     */
    private int _iTextOffsetY;
    /**
     * Together with _bScrollDOWN this decides which scroll arrows paintArrows shows. At the top of
     * the text UP is false and DOWN is true.
     */
    private boolean _bScrollUP = false;
    private boolean _bScrollDOWN = true;
    private Rectangle[] _rectItems = new Rectangle[TOTAL_COMP_IDS];
    /**
     * Highlighted menu entry, or the component last touched. pointerDragged and pointerReleased
     * read it to know which press they are finishing.
     */
    private int _iSelectedCompId;
    private Rectangle _rectPlay;
    private Rectangle _rectBB_BACK;
    private Rectangle _rectBB_MENU;
    /**
     * Best stored score, read by loadBestScore. saveBestScore writes only a score above this
     * value.
     */
    int bestScoreSave = 0;
    /**
     * A field rather than a local, so an earlier count carries over when the store returns no
     * list.
     */
    private int scoresCount = 0;

    /**
     * Only the canvas size and the starting status are set here. Images, fonts and layout depend
     * on resources that beforeShow loads later.
     */
    public ScreenGame(MainCanvas mainCanvas, boolean tutorial) {
        this.mainCanvas = mainCanvas;
        initDimensions();
        _iStatus = STATUS_GAME;
    }

    /**
     * The order is required. initImages and initSprites read arrays filled by loadResources,
     * calculatePositions measures those images and sprites, prepareTxt wraps text to
     * _rectText.width, and restartGame needs _rectGameArea.
     */
    public void beforeShow() {
        loadResources();
        initImages();
        initSprites();
        calculatePositions();
        prepareTxt();
        RMSObjects.game.restartGame(_rectGameArea);
    }

    /**
     * freeGraphics clears only the icon sprite and logo references. The resource ids are then
     * released with the same lists used for loading.
     */
    public void afterHide() {
        freeGraphics();
        freeResources();
    }

    /**
     * These id lists must match freeResources one for one, or resources stay loaded after the
     * screen hides.
     */
    private void loadResources() {
        Resources.loadImages(new int[]{
                Resources._IMG_BG_MENU, Resources._IMG_MENU_LOGO, Resources._IMG_GAME_OVER_WINDOW,
                Resources._IMG_GAME_TILE_BLUE, Resources._IMG_GAME_TILE_GREEN,
                Resources._IMG_GAME_TILE_RED, Resources._IMG_GAME_TILE_ORANGE,
                Resources._IMG_MENU_BUTTON, Resources._IMG_MENU_BUTTON_SELECT,
                Resources._IMG_MENU_BUTTON_TOP});
        Resources.loadSprites(new int[]{Resources._SPR_ICONS, Resources._SPR_ARROWS});
        Resources.loadGFonts(new int[]{
                Resources._GFONT_MAIN, Resources._GFONT_INST, Resources._GFONT_GAME_BLUE,
                Resources._GFONT_GAME_GREEN, Resources._GFONT_GAME_RED,
                Resources._GFONT_GAME_ORANGE});
    }

    private void freeResources() {
        Resources.freeImages(new int[]{
                Resources._IMG_BG_MENU, Resources._IMG_MENU_LOGO, Resources._IMG_GAME_OVER_WINDOW,
                Resources._IMG_GAME_TILE_BLUE, Resources._IMG_GAME_TILE_GREEN,
                Resources._IMG_GAME_TILE_RED, Resources._IMG_GAME_TILE_ORANGE,
                Resources._IMG_MENU_BUTTON, Resources._IMG_MENU_BUTTON_SELECT,
                Resources._IMG_MENU_BUTTON_TOP});
        Resources.freeSprites(new int[]{Resources._SPR_ICONS, Resources._SPR_ARROWS});
        Resources.freeGFonts(new int[]{
                Resources._GFONT_MAIN, Resources._GFONT_INST, Resources._GFONT_GAME_BLUE,
                Resources._GFONT_GAME_GREEN, Resources._GFONT_GAME_RED,
                Resources._GFONT_GAME_ORANGE});
    }

    /**
     * Copies the canvas size into the static fields that layout and background painting use.
     */
    private void initDimensions() {
        _WIDTH = mainCanvas.getWidth();
        _HEIGHT = mainCanvas.getHeight();
    }

    /**
     * The blue tile image is kept only as a size reference: calculatePositions sizes the game area
     * from it.
     */
    private void initImages() {
        _imgBackground = Resources.resImgs[Resources._IMG_BG_MENU];
        _imgGameLogo = Resources.resImgs[Resources._IMG_MENU_LOGO];
        _imgWindow = Resources.resImgs[Resources._IMG_GAME_OVER_WINDOW];
        _imgButton = Resources.resImgs[Resources._IMG_MENU_BUTTON];
        _imgButtonTop = Resources.resImgs[Resources._IMG_MENU_BUTTON_TOP];
        _imgButtonSelector = Resources.resImgs[Resources._IMG_MENU_BUTTON_SELECT];
        _imgColorTile = Resources.resImgs[Resources._IMG_GAME_TILE_BLUE];
    }

    /**
     * Takes the already loaded sprites out of Resources. freeGraphics clears _sprIcons again on
     * hide.
     */
    private void initSprites() {
        _sprArrows = Resources.resSprs[Resources._SPR_ARROWS];
        _sprIcons = Resources.resSprs[Resources._SPR_ICONS];
    }
    private static PreparedText menuItem;
    private static PreparedText navigationKeysBB;
    private static PreparedText actualScore;

    /**
     * Builds a new PreparedText for each text role on this screen. Each one is bound to one bitmap
     * font and must exist before prepareTxt or any paint method uses it.
     */
    public void initTxt() {
        // Text bank 0 is loaded before any PreparedText is built, since every string on this
        // screen comes from Resources.resTexts[Resources.TEXT_MAIN].
        Resources.loadText(Resources.TEXT_MAIN);
        // The instructions, message and score texts use the instructions font. Menu labels and
        // soft-key texts use the main font.
        menuItem = new PreparedText(Resources.resGFonts[Resources._GFONT_GAME_BLUE]);
        _ptInstructions = new PreparedText(Resources.resGFonts[Resources._GFONT_INST]);
        _ptMessage = new PreparedText(Resources.resGFonts[Resources._GFONT_INST]);
        menuItem = new PreparedText(Resources.resGFonts[Resources._GFONT_MAIN]);
        actualScore = new PreparedText(Resources.resGFonts[Resources._GFONT_INST]);
        navigationKeysBB = new PreparedText(Resources.resGFonts[Resources._GFONT_MAIN]);

    }

    /**
     * Clears cached references so they do not keep the freed images alive. Other cached images
     * stay referenced until beforeShow replaces them.
     */
    private void freeGraphics() {
        _sprIcons = null;
        _imgGameLogo = null;
    }

    /**
     * The instructions are the main instructions text, a blank line, the touch controls text and
     * another blank line, wrapped to the text box width. Scrolling limits depend on the height
     * this produces.
     */
    private void prepareTxt() {
        initTxt();
        String controls = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_CONTROLS_TOUCH_1)
                + "\n\n";
        _ptInstructions.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MAIN_INSTRUCTIONS) + "\n\n" + controls, _rectText.width);
        _ptInstructions.setLineHeightCorrection(-2);
        loadBestScore();
    }

    /**
     * Opens connection 1, and creates the store when loading fails. The first score item for game
     * id 0 becomes bestScoreSave. If the list is missing or empty, bestScoreSave keeps its earlier
     * value.
     */
    private void loadBestScore() {
        RMSObjects.createRMSConnect(1);
        if (!RMSObjects.rmsConnects[1].load()) {
            RMSObjects.rmsConnects[1].create();
        }
        Vector scores = RMSObjects.bestScores.getScoresForGame(0);
        if (scores != null) {
            scoresCount = scores.size();
        }
        if (scoresCount > 0) {
            PowV2ScoreItem scoreItem = (PowV2ScoreItem) scores.elementAt(0);
            bestScoreSave = scoreItem.scoreValue;
        }
    }

    /**
     * Writes only when the current score beats bestScoreSave. For example, with a best of 120, a
     * score of 150 is inserted at index 0 and saved, while a score of 120 writes nothing. The
     * store is created first if it does not exist, so save has a record to write to.
     */
    private void saveBestScore() {
        PowV2ScoreItem scoreItem = new PowV2ScoreItem();
        scoreItem.powGameId = 0;
        scoreItem.scorePos = 0;
        scoreItem.userName = Integer.toString(0);
        if (RMSObjects.game.getScore() > bestScoreSave) {
            scoreItem.scoreValue = RMSObjects.game.getScore();
            RMSObjects.bestScores.userName = Integer.toString(0);
            RMSObjects.bestScores.insertScoreItem(scoreItem, 0);
            if (!RMSObjects.rmsConnects[1].isExist()) {
                RMSObjects.rmsConnects[1].create();
            }
            RMSObjects.rmsConnects[1].save();
        }
    }

    /**
     * An interruption during play opens the in-game menu. update advances the game only in
     * STATUS_GAME, so play stays paused until the player resumes.
     */
    public void beforeInteruption() {
        if (_iStatus == STATUS_GAME) {
            setGameMenuStatus();
        }
        MainCanvas.soundManager.Stop();
    }

    /**
     * Starts the game music looping (-1). It does this whatever the current status, even if the
     * menu is open.
     */
    public void afterInteruption() {
        MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
    }

    /**
     * Centres a two by two tile board, then stacks four menu rows under the logo. Example with a
     * 240x320 screen and 100x100 tiles: the offsets are (240-200)/2=20 and (320-200)/2=60, giving
     * a game area of (20,60,200,200).
     */
    private void calculatePositions() {
        final int _xGameOffset = ((_WIDTH - (_imgColorTile.getWidth() << 1)) >> 1);
        int _yGameOffset = ((_HEIGHT - (_imgColorTile.getHeight() << 1)) >> 1);
        int x;
        int y;
        final int itemHeight = Resources.resGFonts[Resources._GFONT_MAIN].getHeight();
        final int itemWidth = _WIDTH;
        x = _WIDTH >> 1;
        y = (_HEIGHT >> 1) - (itemHeight << 1);
        // The panel starts below one button image height, which is the strip where the score or
        // title is drawn.
        final int _rectPanelY = _imgButton.getHeight();
        final int _rectTextOffsetX = _sprIcons.getWidth();
        final int _rectTextOffsetY = _sprIcons.getHeight();
        _rectPanel = new Rectangle(0, _rectPanelY, _WIDTH, _HEIGHT - _rectPanelY);
        System.out.println("_yGameOffset: " + _yGameOffset);
        _rectGameArea = new Rectangle(_xGameOffset, _yGameOffset, _imgColorTile.getWidth() << 1, _imgColorTile.getHeight() << 1);
        System.out.println("_rectGameArea: " + _rectGameArea.y);
        _rectScore = new Rectangle(0, 0, _WIDTH, _imgButtonTop.getHeight());
        // The text box is inset by one icon width on each side and starts one icon height below
        // the panel top. Example: panel y 40, height 280, icon 32 gives y 72 and height
        // 280-72=208.
        _rectText = new Rectangle(_rectTextOffsetX, _rectPanel.y + _rectTextOffsetY, _WIDTH - (_rectTextOffsetX << 1), _rectPanel.height - (_rectPanel.y + _rectTextOffsetY));
        _rectTitle = new Rectangle(x, (itemHeight / 2), itemWidth, itemHeight);
        y = _rectPanel.getTop() + itemHeight;
        x = 0;
        // Rows are spaced by half a button height plus one font height, and the four-row block is
        // centred in the space below the logo. Example: logo 80, button 40, font 20 gives a step
        // of 40 and a first row at 80+(320-80-160)/2=120, so the rows sit at 120, 160, 200 and
        // 240.
        y = _imgGameLogo.getHeight() + ((_HEIGHT - _imgGameLogo.getHeight() - (((_imgButton.getHeight() >> 1) + itemHeight) * 4)) >> 1);
        _rectItems[COMP_ID_RESTART] = new Rectangle(x, y, itemWidth, itemHeight);
        y += (_imgButton.getHeight() >> 1) + itemHeight;
        _rectItems[COMP_ID_SOUNDS] = new Rectangle(x, y, itemWidth, itemHeight);
        y += (_imgButton.getHeight() >> 1) + itemHeight;
        _rectItems[COMP_ID_INSTRUCTION] = new Rectangle(x, y, itemWidth, itemHeight);
        y += (_imgButton.getHeight() >> 1) + itemHeight;
        _rectItems[COMP_ID_MAINMENU] = new Rectangle(x, y, itemWidth, itemHeight);
        // The left soft-key and menu touch areas are the two bottom corners, each one icon in size,
        // where paintFK draws the icons.
        _rectItems[COMP_ID_LEFT_FK] = new Rectangle(0, MainCanvas.HEIGHT - _sprIcons.getHeight(), _sprIcons.getWidth(), _sprIcons.getHeight());
        _rectItems[COMP_ID_MENU] = new Rectangle(MainCanvas.WIDTH - _sprIcons.getWidth(), MainCanvas.HEIGHT - _sprIcons.getHeight(), _sprIcons.getWidth(), _sprIcons.getHeight());

        // The label rows repeat the same y sequence as the buttons, so each label lands on its
        // button: restart, sounds, instruction, main menu.
        y = _imgGameLogo.getHeight() + ((_HEIGHT - _imgGameLogo.getHeight() - (((_imgButton.getHeight() >> 1) + itemHeight) * 4)) >> 1);
        _rectItems_TXT[COMP_ID_RESTART_TXT] = new Rectangle(0, y, itemWidth, itemHeight);
        y += (_imgButton.getHeight() >> 1) + itemHeight;
        _rectItems_TXT[COMP_ID_SOUNDS_TXT] = new Rectangle(0, y, itemWidth, itemHeight);
        y += (_imgButton.getHeight() >> 1) + itemHeight;
        _rectItems_TXT[COMP_ID_INSTRUCTION_TXT] = new Rectangle(0, y, itemWidth, itemHeight);
        y += (_imgButton.getHeight() >> 1) + itemHeight;
        _rectItems_TXT[COMP_ID_MAINMENU_TXT] = new Rectangle(0, y, itemWidth, itemHeight);
        _rectBB_BACK = new Rectangle(0, MainCanvas.HEIGHT - itemHeight, _WIDTH - _sprIcons.getWidth(), itemHeight);
        _rectBB_MENU = new Rectangle(_sprIcons.getWidth(), MainCanvas.HEIGHT - itemHeight, _WIDTH, itemHeight);
        // x is the screen centre, so the anchor passed in paintGameLogo positions the logo around
        // that point.
        _rectTopBig = new Rectangle(_WIDTH >> 1, 0, _imgGameLogo.getWidth(), _imgGameLogo.getHeight());
        _rectTopLittle = new Rectangle(0, 0, _WIDTH, _imgButtonTop.getHeight());
        _rectTopLittleTXT = new Rectangle(0, 0, _WIDTH, _imgButtonTop.getHeight());
    }
    boolean pres = false;

    /**
     * Called every frame. The game is stepped only in STATUS_GAME, and a finished level or a lost
     * game moves to the result dialog, where the game stops updating. In the instructions status,
     * held scroll keys are polled through textMove.
     */
    public void update(long lastRunLength) {
        if (_iStatus == STATUS_GAME) {
            RMSObjects.game.update(lastRunLength);
            if (RMSObjects.game.isLevelDone()) {
                _iStatus = STATUS_RESULTDIALOG;
            } else if (RMSObjects.game.isGameOver()) {
                _iStatus = STATUS_RESULTDIALOG;
            }
            mainCanvas.repaint();
        }
        if (_iStatus == STATUS_INSTRUCTIONS) {
            needRepaint = false;
            textMove();
            if (needRepaint) {
                mainCanvas.repaint();
            }
        }
    }
    private boolean needRepaint;
    int cycle = 25;
    int lvl = 0;

    /**
     * Scrolls only when the text is taller than its box. Action 1 moves up and action 2 moves
     * down, by half a font height for each call while the key stays held. Example: text 500 and
     * box 208 give a limit of 292, and with a 16 px font the offset changes by 8 per frame.
     */
    public void textMove() {
        needRepaint = false;
        if (_rectText.height < _ptInstructions.getTextHeight()) {
            if (Keys.isActionPressed(1)) {
                // With the system font the step comes from the default Font height rather than
                // from the bitmap main font.
                if (Resources.sysFont) {
                    _iTextOffsetY -= Font.getDefaultFont().getHeight() >> 1;
                    _bScrollUP = true;
                    _bScrollDOWN = true;
                } else {
                    _iTextOffsetY -= Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1;
                    _bScrollUP = true;
                    _bScrollDOWN = true;
                }
                // Reaching the top clamps the offset to 0 and hides the up arrow.
                if (_iTextOffsetY <= 0) {
                    _iTextOffsetY = 0;
                    _bScrollUP = false;
                    _bScrollDOWN = true;
                }
                needRepaint = true;
            } else if (Keys.isActionPressed(2)) {
                final int maxOffsetY = _ptInstructions.getTextHeight() - _rectText.height;
                if (Resources.sysFont) {
                    _iTextOffsetY += Font.getDefaultFont().getHeight() >> 1;
                    _bScrollUP = true;
                    _bScrollDOWN = true;
                } else {
                    _iTextOffsetY += Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1;
                    _bScrollUP = true;
                    _bScrollDOWN = true;
                }
                // Reaching the bottom clamps the offset to the limit and hides the down arrow.
                if (_iTextOffsetY >= maxOffsetY) {
                    _iTextOffsetY = maxOffsetY;
                    _bScrollUP = true;
                    _bScrollDOWN = false;
                }
                needRepaint = true;
            }
            if (needRepaint) {
                mainCanvas.repaint();
            }
        }
    }
    int checkButton = 2;
    int checkButton2 = 2;

    /**
     * The background colour is filled on every frame before the status content, and the soft-key
     * icons are painted last so they sit on top of it.
     */
    public void paint(Graphics g) {
        paintBackgroundColor(g);
        switch (_iStatus) {
            case STATUS_GAME:
                paintBackground(g);
                RMSObjects.game.paint(g);
                paintPanelTop(g);
                break;
            case STATUS_INGAMEMENU:
                paintGameLogo(g);
                paintMenuDialogItems(g);
                break;
            case STATUS_RESTARTSCREEN:
                paintMessage(g);
                break;
            case STATUS_REALY_QUIT:
                paintMessage(g);
                break;
            case STATUS_RESULTDIALOG:
                paintMessage(g);
                break;
            case STATUS_INSTRUCTIONS:
                paintInstructions(g);
                paintArrows(g);
                break;
        }
        paintFK(g);
    }

    public void paintBackgroundColor(Graphics g) {
        g.setColor(0xF0F2F9);
        g.fillRect(0, 0, _WIDTH, _HEIGHT);
    }

    public void paintBackground(Graphics g) {
        // The background image is drawn at the screen centre.
        g.drawImage(_imgBackground, _WIDTH >> 1, _HEIGHT >> 1, 96);
    }

    public void paintGameLogo(Graphics g) {
        g.drawImage(_imgGameLogo, _rectTopBig.x, _rectTopBig.y, 80);
    }

    /**
     * The message is wrapped again on every paint to the text box width, and half the text height
     * is passed as the offset. The result dialog joins a game-over title, the score and a result
     * line with newlines.
     */
    private void paintMessage(Graphics g) {
        String text;
        if (_iStatus == STATUS_REALY_QUIT) {
            _ptMessage.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INGAME_REALY_QUIT), _rectText.width);
            _ptMessage.drawText(g, _rectText, _ptMessage.getTextHeight() >> 1, 96);
        } else if (_iStatus == STATUS_RESTARTSCREEN) {
            _ptMessage.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART_QUESTIONS), _rectText.width);
            _ptMessage.drawText(g, _rectText, _ptMessage.getTextHeight() >> 1, 96);
        } else if (_iStatus == STATUS_RESULTDIALOG) {
            text = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_GAMEOVER) + "\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_SCORE) + " : " + RMSObjects.game.getScore() + "\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESULT_GAME_OVER);
            // Guards against painting the result before initTxt has built _ptMessage.
            if (_ptMessage == null) {
                System.out.println("_ptMessage is null");
            } else {
                _ptMessage.prepareText(text, _rectText.width);
                _ptMessage.drawText(g, _rectText, _ptMessage.getTextHeight() >> 1, 96);
            }
        }
    }

    /**
     * Draws the instructions title in the top strip, then the scroll arrows. Frame 0 goes at the
     * panel top when scrolling up is possible, and frame 1 at the panel bottom when scrolling down
     * is possible. The x position is half the panel's right edge minus a quarter of the sprite
     * width.
     */
    private void paintArrows(Graphics g) {
        menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), _rectTitle.width);
        menuItem.drawText(g, _rectTopLittleTXT, 0, 96);

        if (_bScrollDOWN && _bScrollUP) {
            _sprArrows.setPosition(((_rectPanel.x + _rectPanel.width) >> 1) - (_sprArrows.getWidth() >> 2), _rectPanel.y);
            _sprArrows.setFrame(0);
            _sprArrows.paint(g);

            _sprArrows.setPosition(((_rectPanel.x + _rectPanel.width) >> 1) - (_sprArrows.getWidth() >> 2), ((_rectPanel.y) + _rectPanel.height) - _sprArrows.getWidth());
            _sprArrows.setFrame(1);
            _sprArrows.paint(g);
        } else if (!_bScrollDOWN && _bScrollUP) {

            _sprArrows.setPosition(((_rectPanel.x + _rectPanel.width) >> 1) - (_sprArrows.getWidth() >> 2), _rectPanel.y);
            _sprArrows.setFrame(0);
            _sprArrows.paint(g);
        }
        if (_bScrollDOWN && !_bScrollUP) {
            _sprArrows.setPosition(((_rectPanel.x + _rectPanel.width) >> 1) - (_sprArrows.getWidth() >> 2), ((_rectPanel.y) + _rectPanel.height) - _sprArrows.getWidth());
            _sprArrows.setFrame(1);
            _sprArrows.paint(g);
        }
    }

    /**
     * Draws the wrapped instructions shifted by the current scroll offset.
     */
    private void paintInstructions(Graphics g) {
        _ptInstructions.drawText(g, _rectText, _iTextOffsetY, 20);
    }

    /**
     * Draws the top strip image and the current score. The padding gives 7 as "0007" and 42 as
     * "0042", while 12345 is left unchanged.
     */
    private void paintPanelTop(Graphics g) {
        g.drawImage(_imgButtonTop, _rectTopLittle.getCenterX(), _rectTopLittle.getCenterY(), 96);
        // Pad the score with leading zeros to four digits
        String addscore = "";
        String score = Integer.toString(RMSObjects.game.getScore());
        if (score.length() == 1) {
            addscore = "000";
        } else if (score.length() == 2) {
            addscore = "00";
        } else if (score.length() == 3) {
            addscore = "0";
        } else {
            addscore = "";
        }
        actualScore.prepareText(addscore + score, _rectTopLittle.width);
        actualScore.drawText(g, _rectTopLittle, 0, 96);
    }

    /**
     * Draws the instructions title, but only while the instructions are shown.
     */
    public void paintTop(Graphics g) {
        if (_iStatus == STATUS_INSTRUCTIONS) {
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), _rectText.width);
            menuItem.drawText(g, _rectTopLittleTXT, 0, 96);
        }
    }

    /**
     * Picks icon frames by status. Frame 0 is at the bottom right during play. Frame 8 is used in
     * the tutorial, menu and instructions. The confirmation and result states show frame 6 at the
     * bottom right and frame 7 at the bottom left, which match the two soft-key touch areas.
     */
    private void paintFK(Graphics g) {
        if (_iStatus == STATUS_GAME) {
            _sprIcons.setFrame(0);
            _sprIcons.setPosition(mainCanvas.getWidth() - _sprIcons.getWidth(), mainCanvas.getHeight() - _sprIcons.getWidth());
            _sprIcons.paint(g);
        } else if (_iStatus == STATUS_TUTORIAL) {
            _sprIcons.setFrame(8);
            _sprIcons.setPosition(mainCanvas.getWidth() - _sprIcons.getWidth(), mainCanvas.getHeight() - _sprIcons.getWidth());
            _sprIcons.paint(g);
        } else if (_iStatus == STATUS_INGAMEMENU) {
            _sprIcons.setFrame(8);
            _sprIcons.setPosition(mainCanvas.getWidth() - _sprIcons.getWidth(), mainCanvas.getHeight() - _sprIcons.getWidth());
            _sprIcons.paint(g);
        } else if (_iStatus == STATUS_INSTRUCTIONS) {
            _sprIcons.setFrame(8);
            _sprIcons.setPosition(mainCanvas.getWidth() - _sprIcons.getWidth(), mainCanvas.getHeight() - _sprIcons.getWidth());
            _sprIcons.paint(g);
        } else if (_iStatus == STATUS_RESTARTSCREEN) {
            _sprIcons.setFrame(6);
            _sprIcons.setPosition(mainCanvas.getWidth() - _sprIcons.getWidth(), mainCanvas.getHeight() - _sprIcons.getWidth());
            _sprIcons.paint(g);
            _sprIcons.setFrame(7);
            _sprIcons.setPosition(0, mainCanvas.getHeight() - _sprIcons.getWidth());
            _sprIcons.paint(g);
        } else if (_iStatus == STATUS_REALY_QUIT) {
            _sprIcons.setFrame(6);
            _sprIcons.setPosition(mainCanvas.getWidth() - _sprIcons.getWidth(), mainCanvas.getHeight() - _sprIcons.getWidth());
            _sprIcons.paint(g);
            _sprIcons.setFrame(7);
            _sprIcons.setPosition(0, mainCanvas.getHeight() - _sprIcons.getWidth());
            _sprIcons.paint(g);
        } else if (_iStatus == STATUS_RESULTDIALOG) {
            if (RMSObjects.game.isGameOver()) {
                _sprIcons.setFrame(6);
                _sprIcons.setPosition(mainCanvas.getWidth() - _sprIcons.getWidth(), mainCanvas.getHeight() - _sprIcons.getWidth());
                _sprIcons.paint(g);
                _sprIcons.setFrame(7);
                _sprIcons.setPosition(0, mainCanvas.getHeight() - _sprIcons.getWidth());
                _sprIcons.paint(g);
            } else {

                _sprIcons.setFrame(6);
                _sprIcons.setPosition(mainCanvas.getWidth() - _sprIcons.getWidth(), mainCanvas.getHeight() - _sprIcons.getWidth());
                _sprIcons.paint(g);
                _sprIcons.setFrame(7);
                _sprIcons.setPosition(0, mainCanvas.getHeight() - _sprIcons.getWidth());
                _sprIcons.paint(g);
            }
        }
    }

    /**
     * Each of the four entries draws its button, highlighted when selected, then its label on the
     * matching text row. The sounds entry shows the on or off text for the current sound state
     * instead of a fixed name.
     */
    private void paintMenuDialogItems(Graphics g) {
        if (_iSelectedCompId == COMP_ID_RESTART) {
            paintButton(g, COMP_ID_RESTART, 0, true);
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART), _rectItems_TXT[COMP_ID_RESTART_TXT].width);
            menuItem.drawText(g, _rectItems_TXT[COMP_ID_RESTART_TXT], 0, 96);
        } else {
            paintButton(g, COMP_ID_RESTART, 0, false);
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_RESTART), _rectItems_TXT[COMP_ID_RESTART_TXT].width);
            menuItem.drawText(g, _rectItems_TXT[COMP_ID_RESTART_TXT], 0, 96);
        }
        if (_iSelectedCompId == COMP_ID_INSTRUCTION) {
            paintButton(g, COMP_ID_INSTRUCTION, 1, true);
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), _rectItems_TXT[COMP_ID_INSTRUCTION_TXT].width);
            menuItem.drawText(g, _rectItems_TXT[COMP_ID_INSTRUCTION_TXT], 0, 96);
        } else {
            paintButton(g, COMP_ID_INSTRUCTION, 1, false);
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_INSTRUCT), _rectItems_TXT[COMP_ID_INSTRUCTION_TXT].width);
            menuItem.drawText(g, _rectItems_TXT[COMP_ID_INSTRUCTION_TXT], 0, 96);
        }
        if (_iSelectedCompId == COMP_ID_SOUNDS) {
            paintButton(g, COMP_ID_SOUNDS, 1, true);
            menuItem.prepareText(MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON) : Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), _rectItems_TXT[COMP_ID_SOUNDS_TXT].width);
            menuItem.drawText(g, _rectItems_TXT[COMP_ID_SOUNDS_TXT], 0, 96);
        } else {
            paintButton(g, COMP_ID_SOUNDS, 1, false);
            menuItem.prepareText(MainCanvas.soundManager.IsSoundOn() ? Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_ON) : Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_OFF), _rectItems_TXT[COMP_ID_SOUNDS_TXT].width);
            menuItem.drawText(g, _rectItems_TXT[COMP_ID_SOUNDS_TXT], 0, 96);
        }
        if (_iSelectedCompId == COMP_ID_MAINMENU) {
            paintButton(g, COMP_ID_MAINMENU, 2, true);
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MENU), _rectItems_TXT[COMP_ID_MAINMENU_TXT].width);
            menuItem.drawText(g, _rectItems_TXT[COMP_ID_MAINMENU_TXT], 0, 96);
        } else {
            paintButton(g, COMP_ID_MAINMENU, 2, false);
            menuItem.prepareText(Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_MENU), _rectItems_TXT[COMP_ID_MAINMENU_TXT].width);
            menuItem.drawText(g, _rectItems_TXT[COMP_ID_MAINMENU_TXT], 0, 96);
        }
    }

    /**
     * Uses the selector image for the active entry and the plain button otherwise, centred on that
     * entry's rectangle.
     */
    private void paintButton(Graphics g, int _type, int frame, boolean active) {
        if (active) {
            g.drawImage(_imgButtonSelector, _rectItems[_type].getCenterX(), _rectItems[_type].getCenterY(), 96);
        } else {
            g.drawImage(_imgButton, _rectItems[_type].getCenterX(), _rectItems[_type].getCenterY(), 96);
        }
    }

    /**
     * Reads the local score table, not bestScores, and returns 0 when game id 0 has no scores.
     */
    private int getTopScore() {
        int i = 0;
        Vector scores = RMSObjects.localScores.getScoresForGame(0);
        int scoresCount = 0;
        if (scores != null) {
            scoresCount = scores.size();
        }
        if (scoresCount > 0) {
            PowV2ScoreItem scoreItem = (PowV2ScoreItem) scores.elementAt(0);
            i = scoreItem.scoreValue;
        }
        return i;
    }

    /**
     * Keys do nothing on press; every key action happens in keyReleased.
     */
    public void keyPressed(int keyCode) {
    }

    /**
     * Routes a released key by status and repaints afterwards. During play the right soft key
     * opens the menu, and codes 8, 10, 14 and 16 pick the first to fourth colour.
     */
    public void keyReleased(int keyCode) {
        switch (_iStatus) {
            case STATUS_GAME:
                if (Keys.isFKRightCode(keyCode)) {
                    setGameMenuStatus();
                } else if (keyCode == 8) {
                    RMSObjects.game.selectFirstColor();
                } else if (keyCode == 10) {
                    RMSObjects.game.selectSecondColor();
                } else if (keyCode == 14) {
                    RMSObjects.game.selectThirdColor();
                } else if (keyCode == 16) {
                    RMSObjects.game.selectFourthColor();
                }
                break;
            case STATUS_INGAMEMENU:
                // The four colour codes are ignored here, so they cannot move or activate menu
                // entries.
                if (keyCode != 8 && keyCode != 10 && keyCode != 16 && keyCode != 14) {
                    keyReleasedMenuGame(keyCode);
                }
                break;
            case STATUS_RESULTDIALOG:
                keyReleasedResult(keyCode);
                break;
            case STATUS_INSTRUCTIONS:
                if (keyCode != 8 && keyCode != 10 && keyCode != 16 && keyCode != 14) {
                    if (Keys.isFKRightCode(keyCode)) {
                        // Leaving the instructions resets the scroll to the top and reselects the
                        // instructions entry, so the menu reopens where the player left it.
                        _iStatus = STATUS_INGAMEMENU;
                        _iTextOffsetY = 0;
                        _bScrollUP = false;
                        _bScrollDOWN = true;
                        _iSelectedCompId = COMP_ID_INSTRUCTION;
                    }
                }
                break;
            case STATUS_TUTORIAL:
                if (Keys.isFKRightCode(keyCode)) {
                    _iStatus = STATUS_GAME;
                }
                break;
            case STATUS_RESTARTSCREEN:
                // Left soft key confirms the restart and resumes play. Right soft key returns to
                // the menu without changing the game.
                if (Keys.isFKLeftCode(keyCode)) {
                    RMSObjects.game.restartGame(_rectGameArea);
                    _iStatus = STATUS_GAME;
                } else {
                    if (Keys.isFKRightCode(keyCode)) {
                        _iStatus = STATUS_INGAMEMENU;
                    }
                }
                break;
            case STATUS_REALY_QUIT:
                if (Keys.isFKLeftCode(keyCode)) {
                    // Confirmed quit opens the main menu with play selected. Music changes from
                    // game to menu only when sound is on.
                    mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
                    System.out.println("kokode: " + MainCanvas.soundManager.IsSoundOn());
                    if (MainCanvas.soundManager.IsSoundOn()) {
                        MainCanvas.soundManager.Stop();
                        MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                    }
                } else {
                    if (Keys.isFKRightCode(keyCode)) {
                        _iStatus = STATUS_INGAMEMENU;
                    }
                }
                break;
        }
        mainCanvas.repaint();
    }

    /**
     * Opening the menu always highlights restart first.
     */
    private void setGameMenuStatus() {
        _iStatus = STATUS_INGAMEMENU;
        _iSelectedCompId = COMP_ID_RESTART;
    }

    /**
     * Actions 1 and 2 move the selection up and down in the cycle restart, sounds, instruction,
     * main menu, restart. Action 5 activates the entry. After the switch, the right soft key
     * returns to play from any entry.
     */
    private void keyReleasedMenuGame(int keyCode) {

        switch (_iSelectedCompId) {
            case COMP_ID_RESTART:
                if (Keys.isActionGeneratedByKey(1, keyCode)) {
                    _iSelectedCompId = COMP_ID_MAINMENU;
                } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
                    _iSelectedCompId = COMP_ID_SOUNDS;
                } else if (Keys.isActionGeneratedByKey(5, keyCode)) {
                    _iStatus = STATUS_RESTARTSCREEN;
                    mainCanvas.repaint();
                }
                break;
            case COMP_ID_SOUNDS:
                if (Keys.isActionGeneratedByKey(1, keyCode)) {
                    _iSelectedCompId = COMP_ID_RESTART;
                } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
                    _iSelectedCompId = COMP_ID_INSTRUCTION;
                } else if (Keys.isActionGeneratedByKey(5, keyCode)) {
                    // The toggle changes the sound manager and Settings.musicOn together and
                    // stores the choice as 0 for off and 1 for on.
                    int sound;
                    if (MainCanvas.soundManager.IsSoundOn()) {
                        sound = 0;
                        MainCanvas.soundManager.SetSoundOn(false);
                        Settings.musicOn = false;
                        MainCanvas.soundManager.Stop();
                    } else {
                        sound = 1;
                        MainCanvas.soundManager.SetSoundOn(true);
                        Settings.musicOn = true;
                        MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                    }
                    SoundSettings.save(sound);
                }
                break;
            case COMP_ID_INSTRUCTION:
                if (Keys.isActionGeneratedByKey(1, keyCode)) {
                    _iSelectedCompId = COMP_ID_SOUNDS;
                } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
                    _iSelectedCompId = COMP_ID_MAINMENU;
                } else if (Keys.isActionGeneratedByKey(5, keyCode)) {
                    _iStatus = STATUS_INSTRUCTIONS;
                }
                break;
            case COMP_ID_MAINMENU:
                if (Keys.isActionGeneratedByKey(1, keyCode)) {
                    _iSelectedCompId = COMP_ID_INSTRUCTION;
                } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
                    _iSelectedCompId = COMP_ID_RESTART;
                } else if (Keys.isActionGeneratedByKey(5, keyCode)) {
                    _iStatus = STATUS_REALY_QUIT;
                }
                break;
                
        }
        if (Keys.isFKRightCode(keyCode)) {
            _iStatus = STATUS_GAME;
            System.out.println("Som sa az utut");
        }
    }

    /**
     * After a lost game, the right soft key saves the best score and goes to the main menu, and
     * the left soft key saves it and starts a new round. After a finished level, the left soft key
     * saves and goes to the menu.
     */
    private void keyReleasedResult(int keyCode) {
        if (RMSObjects.game.isGameOver()) {
            if (Keys.isFKRightCode(keyCode)) {
                saveBestScore();
                mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
                if (MainCanvas.soundManager.IsSoundOn()) {
                    MainCanvas.soundManager.Stop();
                    MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                }
            } else if (Keys.isFKLeftCode(keyCode)) { //try again
                saveBestScore();
                // Reading the store again right after saving makes bestScoreSave include any score
                // just written, so the next round compares against it.
                loadBestScore();
                MainCanvas.moveCounter = 0;
                RMSObjects.game.restartGame(_rectGameArea);
                _iStatus = STATUS_GAME;

                // Music is stopped in every case but restarted only when sound is on.
                MainCanvas.soundManager.Stop();
                if (MainCanvas.soundManager.IsSoundOn()) {
                    MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                }
            }
        } else if (RMSObjects.game.isLevelDone()) {
            if (Keys.isFKLeftCode(keyCode)) {
                saveBestScore();
                mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, ScreenMenu.COMP_ID_PLAY));
                if (MainCanvas.soundManager.IsSoundOn()) {
                    MainCanvas.soundManager.Stop();
                    MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                }
            } else {
                Keys.isActionGeneratedByKey(5, keyCode);
            }
        }
    }
    /**
     * Point of the last press. pointerDragged compares against it, and it is not updated while
     * dragging, so drag direction is measured from the original press.
     */
    int posX = 0;
    int posY = 0;

    /**
     * Touches inside the game area during play go to the game. Elsewhere, each component active in
     * this status whose rectangle holds the point becomes selected and records a simulated press:
     * -6 for the left soft key, -7 for the menu key, 12 for other entries. pointerReleased later
     * replays it.
     */
    public void pointerPressed(int x, int y) {
        posX = x;
        posY = y;
        System.out.println("Screen: x: " + x + " , y: " + y);
        if (_iStatus == STATUS_GAME && _rectGameArea.contains(x, y)) {
            RMSObjects.game.pointerPressed(x, y);
        } else {
            for (int i = 0; i < _rectItems.length; i++) {
                // The null check skips ids with no rectangle. Because the loop runs over every id,
                // the last matching rectangle decides the selection when rectangles overlap.
                if (existComponentInState(i, _iStatus) && _rectItems[i] != null && _rectItems[i].contains(x, y)) {
                    _iSelectedCompId = i;
                    switch (_iSelectedCompId) {
                        case COMP_ID_LEFT_FK:
                            Keys.keyPressed(-6);
                            break;
                        case COMP_ID_MENU:
                            // From the instructions the menu corner leaves straight away, with the
                            // same resets as the key path.
                            if (_iStatus == STATUS_INSTRUCTIONS) {
                                _iStatus = STATUS_INGAMEMENU;
                                _iTextOffsetY = 0;
                                _bScrollUP = false;
                                _bScrollDOWN = true;
                                mainCanvas.repaint();
                            } else {
                                System.out.println("a som tu :D");
                                Keys.keyPressed(-7);
                                System.out.println("a som tu :D");
                            }
                            break;
                        // This toggle stores the choice through SoundSettings, as the menu key
                        // path does.
                        case COMP_ID_SOUNDS:
                            if (MainCanvas.soundManager.IsSoundOn()) {
                                MainCanvas.soundManager.SetSoundOn(false);
                                MainCanvas.soundManager.Stop();
                                SoundSettings.save(0);
                            } else {
                                MainCanvas.soundManager.SetSoundOn(true);
                                MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                                SoundSettings.save(1);
                            }
                            mainCanvas.repaint();
                            break;
                        default:
                            Keys.keyPressed(12);
                            mainCanvas.repaint();
                            break;
                    }
                }
            }
            System.out.println("Koniec metody " + _iStatus);
        }
    }

    // Whether the component with the given id is active in the given status
    private boolean existComponentInState(int i, int status) {
        // Lists the touchable components for each status. Play, quit, result, restart and tutorial
        // accept only the two soft-key corners. The menu adds resume and its four entries, the
        // instructions accept only the menu corner, and any other status accepts none.
        return status == STATUS_GAME ? (i == COMP_ID_MENU || i == COMP_ID_LEFT_FK) : status == STATUS_REALY_QUIT ? (i == COMP_ID_MENU || i == COMP_ID_LEFT_FK) : (status == STATUS_INGAMEMENU) ? (i == COMP_ID_LEFT_FK || i == COMP_ID_MENU || i == COMP_ID_RESUME
                || i == COMP_ID_RESTART || i == COMP_ID_SOUNDS || i == COMP_ID_INSTRUCTION || i == COMP_ID_MAINMENU) : (status == STATUS_INSTRUCTIONS) ? (i == COMP_ID_MENU) : (status == STATUS_RESULTDIALOG) ? (i == COMP_ID_MENU || i == COMP_ID_LEFT_FK)
                : (status == STATUS_RESTARTSCREEN) ? (i == COMP_ID_MENU || i == COMP_ID_LEFT_FK)
                : (status == STATUS_INSTRUCTIONS) ? (i == COMP_ID_MENU)
                : (status == STATUS_TUTORIAL) ? (i == COMP_ID_MENU || i == COMP_ID_LEFT_FK)
                : false;
    }

    /**
     * In the instructions, a drag scrolls by half a font height for each event. When the finger
     * leaves the selected component, the simulated key is released in Keys only, so
     * pointerReleased later finds it no longer pressed and does not fire it. If the text fits in
     * its box, the method returns before that check.
     */
    public void pointerDragged(int x, int y) {

        if (_iStatus == STATUS_INSTRUCTIONS) {
            if (_rectText.height > _ptInstructions.getTextHeight()) {
                return;
            } else {
                System.out.println("SCROL");
                // A finger moving up (smaller y) calls dragDown, which raises the offset and moves
                // the text up, as on a touch list.
                if (posY > y) {
                    dragDown();
                } else if (posY < y) {
                    dragUp();
                }
            }
        }
        if (!_rectItems[_iSelectedCompId].contains(x, y)) {
            switch (_iSelectedCompId) {
                case COMP_ID_MENU:

                    if (_iStatus == STATUS_INSTRUCTIONS) {

                        _iStatus = STATUS_INGAMEMENU;
                        _iTextOffsetY = 0;
                        _bScrollUP = false;
                        _bScrollDOWN = true;
                    } else if (_iStatus == STATUS_TUTORIAL) {
                        _iStatus = STATUS_GAME;
                    } else {
                        Keys.keyReleased(-7);
                    }
                    break;
                case COMP_ID_LEFT_FK:
                    Keys.keyReleased(-6);
                    break;
                default:
                    Keys.keyReleased(12);
                    if (_iStatus == STATUS_INGAMEMENU) {
                        _iSelectedCompId = COMP_ID_MENU;
                        mainCanvas.repaint();
                    }
                    break;
            }
        }
        System.out.println(_iStatus);
    }

    /**
     * Completes a press that began on a component. The screen's keyReleased runs only if Keys
     * still records the key as pressed, and then Keys is told it was released. In the menu the
     * selection then moves to COMP_ID_MENU, which no menu button uses, so no entry stays
     * highlighted.
     */
    public void pointerReleased(int x, int y) {
        if (_iStatus == STATUS_GAME && _rectGameArea.contains(x, y)) {
            RMSObjects.game.pointerReleased(x, y);
        } else {

            switch (_iSelectedCompId) {
                case COMP_ID_MENU:
                    if (_iStatus == STATUS_INSTRUCTIONS) {
                        _iStatus = STATUS_INGAMEMENU;
                        _iTextOffsetY = 0;
                        _bScrollUP = false;
                        _bScrollDOWN = true;
                    } else if (_iStatus == STATUS_TUTORIAL) {
                        _iStatus = STATUS_GAME;
                    } else {
                        if (Keys.isKeyPressed(-7)) {
                            // The screen handler runs first with the recorded code, and only then
                            // is the key cleared in Keys.
                            keyReleased(-7);
                            Keys.keyReleased(-7);
                        }
                    }
                    break;
                case COMP_ID_LEFT_FK:
                    if (Keys.isKeyPressed(-6)) {
                        keyReleased(-6);
                        Keys.keyReleased(-6);
                    }
                    break;
                default:
                    if (Keys.isKeyPressed(12)) {
                        keyReleased(12);
                        Keys.keyReleased(12);
                    }
                    if (_iStatus == STATUS_INGAMEMENU) {
                        _iSelectedCompId = COMP_ID_MENU;
                        mainCanvas.repaint();
                    }
                    break;
            }
            System.out.println("2released koniec metody: " + _iStatus);
        }
    }

    /**
     * Moves the text back towards its start by half a font height and clamps at 0, hiding the up
     * arrow there.
     */
    public void dragUp() {
        if (Resources.sysFont) {
            _iTextOffsetY -= Font.getDefaultFont().getHeight() >> 1;
            _bScrollUP = true;
            _bScrollDOWN = true;
        } else {
            _iTextOffsetY -= Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1;
            _bScrollUP = true;
            _bScrollDOWN = true;
        }
        if (_iTextOffsetY <= 0) {
            _iTextOffsetY = 0;
            _bScrollUP = false;
            _bScrollDOWN = true;
        }
        needRepaint = true;
        mainCanvas.repaint();
    }

    /**
     * Example: a text of 500 and a box of 208 give a limit of 292. With a 16 px font each call
     * adds 8 until the offset stops at 292 and the down arrow is hidden.
     */
    public void dragDown() {
        // The lower limit here is the text height minus the text box height, as in textMove.
        final int maxOffsetY = _ptInstructions.getTextHeight() - _rectText.height;

        if (Resources.sysFont) {
            _iTextOffsetY += Font.getDefaultFont().getHeight() >> 1;
            _bScrollUP = true;
            _bScrollDOWN = true;
        } else {
            _iTextOffsetY += Resources.resGFonts[Resources._GFONT_MAIN].getHeight() >> 1;
            _bScrollUP = true;
            _bScrollDOWN = true;
        }
        if (_iTextOffsetY >= maxOffsetY) {
            _iTextOffsetY = maxOffsetY;
            _bScrollUP = true;
            _bScrollDOWN = false;
        }
        needRepaint = true;
        mainCanvas.repaint();
    }
}
