/*
 * Runs a colour-word reaction game. A colour name is drawn in a font of a different colour, and
 * four tiles in a 2x2 grid each hold a distinct colour. The player must hit the tile whose colour
 * matches the word, not the font. restartGame must run before paint or input, because it loads the
 * images, lays out the rectangles and builds the tiles that those calls use. A correct hit
 * reshuffles the colours, adds a point and resets the timer. A wrong hit, or the timer reaching
 * its limit in update, moves the status to game over.
 */
package sk.minotra.RedGreenBlueOrange;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.RedGreenBlueOrange.rms.RMSHandler;
import sk.minotra.RedGreenBlueOrange.text.PreparedText;
import sk.minotra.RedGreenBlueOrange.util.RandomNum;
import sk.minotra.RedGreenBlueOrange.util.Rectangle;

public class Game implements RMSHandler{
	private static final int _STATUS_GAMEOVER = 3;

	private static final int _STATUS_INITLEVEL = 0;

	private static final int _STATUS_LEVELDONE = 2;

	private static final int _STATUS_READY = 1;

		public static final int _COLOR_BLUE = 0;
		public static final int _COLOR_GREEN = 1;
		public static final int _COLOR_ORANGE = 2;
		public static final int _COLOR_RED = 3;
		
	public static final int _TOTAL_COLOR = 4;	
	
	
	/**
	 * Static and replaced on each restartGame, so every Game instance shares the most recent area.
	 */
	public static Rectangle _rectGameArea;
	
	
	private Image _imgTile;
	private Image _imgBorder;
	
	
	private PreparedText _ptColor;
	
	
	private Rectangle _rectActualColor;

	private int _iActualTextColor;
	
	private String _sColor;
	
	
	private Rectangle[] _rectColor;

	private ColorTile[] _colors;

	/**
	 * With a range of 120 the ratio is 30, which gives four equal bands of 30, one per colour.
	 */
	private int RANDOM_RANGE = 120;
	private int RANDOM_RATIO = RANDOM_RANGE / 4;
	
	private int _iStatus;
	private int _iScore;

	/**
	 * Time limit for one pick, compared with the lastRunLength values that update adds up.
	 */
	private int _iDefaultTime = 3000;
	private int _iActualTime;
	
	private int _iActualColor;
	
	/**
	 * Set by pointerPressed, so that pointerReleased acts only on a release that follows a press.
	 */
	private boolean _pressed;
		
	
	
	public Game() {
		super();

		_iActualTime = 0;
		_iActualColor = _COLOR_BLUE;
		_iActualTextColor = _COLOR_BLUE;
		_sColor = "BLUE";
		
		_rectColor = new Rectangle[4];
		_colors = new ColorTile[4];
		_pressed = false;
		
		initVar();
	}
	

	
	/**
	 * Images must be loaded before calculateRectangles, because the tile rectangles take the tile
	 * image size. ColorTiles are built from those rectangles.
	 */
	public void restartGame(Rectangle _rectArea){
		_rectGameArea = _rectArea;
		
		initVar();
		initFnt();
		initImage();
		calculateRectangles();
		
		// creating array
		for (int _iIdx = 0; _iIdx < _TOTAL_COLOR; _iIdx++){
			_colors[_iIdx] = new ColorTile(_rectColor[_iIdx], _iIdx);
		}
		
		setRandomColor();	
		
		reshuffle();
	}


	
	private void initVar() {
		_iStatus = _STATUS_INITLEVEL;
		_iScore = 0;
		_iDefaultTime = 3000;
		_iActualTime = 0;
	}


	/**
	 * Images are fetched only while the fields are still null, so later restarts reuse the first
	 * images.
	 */
	private void initImage() {
		if (_imgTile == null){
			_imgTile = Resources.resImgs[Resources._IMG_GAME_TILE_BLUE];
		}
		
		if (_imgBorder == null){
			_imgBorder = Resources.resImgs[Resources._IMG_MENU_BUTTON_TOP];
		}
	}
	
	
	private void initFnt() {
		_ptColor = new PreparedText(Resources.resGFonts[Resources._GFONT_MAIN]);
	}

	/**
	 * Tiles form a 2x2 grid from the area's top-left corner: blue at the top-left, green to its
	 * right, orange below blue and red at the bottom-right. With a 50x50 tile and the area at
	 * (0,100), red sits at (50,150). The word box is the border image's size, centred on the area.
	 */
	private void calculateRectangles() {
		// tiles to hit
		_rectColor[_COLOR_BLUE] = 
			new Rectangle(_rectGameArea.x, _rectGameArea.y, _imgTile.getWidth(), _imgTile.getHeight());
		_rectColor[_COLOR_GREEN] = 
			new Rectangle(_rectGameArea.x + _imgTile.getWidth(), _rectGameArea.y, _imgTile.getWidth(), _imgTile.getHeight());
		_rectColor[_COLOR_ORANGE] = 
			new Rectangle(_rectGameArea.x, _rectGameArea.y + _imgTile.getHeight(), _imgTile.getWidth(), _imgTile.getHeight());
		_rectColor[_COLOR_RED] = 
			new Rectangle(_rectGameArea.x + _imgTile.getWidth(), _rectGameArea.y + _imgTile.getHeight(), _imgTile.getWidth(), _imgTile.getHeight());
		
	
		// actual Color
		_rectActualColor = new Rectangle(_rectGameArea.getCenterX() - (_imgBorder.getWidth() >> 1), 
				_rectGameArea.getCenterY()-(_imgBorder.getHeight() >> 1), 
				_imgBorder.getWidth(), _imgBorder.getHeight());
	}
	

	/**
	 * Rerolls the text colour until it differs from the asked colour, so the word is never drawn
	 * in its own colour. The font follows the text colour, while the word itself names the asked
	 * colour.
	 */
	private void setRandomColor(){
		_iActualColor = getRandomColor();
		_iActualTextColor = getRandomColor();

		while (_iActualColor == _iActualTextColor){
			_iActualTextColor = getRandomColor();
		}
		
		setFontColor(_iActualTextColor);
		setFontTxt(_iActualColor);

		System.out.println("_iActualColor: " + _iActualColor);
	}
	
	
	/**
	 * Each while loop rerolls a slot until it differs from every earlier slot, so the four tiles
	 * end up as a permutation of all four colours. Exactly one tile then matches _iActualColor.
	 */
	private void reshuffle() {
		int[] _iTmpNewColor = new int[_TOTAL_COLOR];
		
		setRandomColor();
		
		// randoming colors
		for (int _iIdx = 0; _iIdx < _TOTAL_COLOR; _iIdx++){
			_iTmpNewColor[_iIdx] = getRandomColor();
		}
	
		_iTmpNewColor[0] = getRandomColor();

		while (_iTmpNewColor[0] == _iTmpNewColor[1]){
			_iTmpNewColor[1] = getRandomColor();
		}
		
		while ((_iTmpNewColor[0] == _iTmpNewColor[2]) || (_iTmpNewColor[1] == _iTmpNewColor[2])){
			_iTmpNewColor[2] = getRandomColor();
		}
		
		while ((_iTmpNewColor[0] == _iTmpNewColor[3]) 
				|| (_iTmpNewColor[1] == _iTmpNewColor[3])
				|| (_iTmpNewColor[2] == _iTmpNewColor[3])){
			_iTmpNewColor[3] = getRandomColor();
		}

		
		// changing colors
		for (int _iIdx = 0; _iIdx < _TOTAL_COLOR; _iIdx++){
			_colors[_iIdx].setColor(_iTmpNewColor[_iIdx]);
		}
	}


	private void setFontColor(int color) {

		switch (color) {
			case _COLOR_BLUE: _ptColor = new PreparedText(Resources.resGFonts[Resources._GFONT_GAME_BLUE]); break;
			case _COLOR_GREEN: _ptColor = new PreparedText(Resources.resGFonts[Resources._GFONT_GAME_GREEN]); break;
			case _COLOR_ORANGE: _ptColor = new PreparedText(Resources.resGFonts[Resources._GFONT_GAME_ORANGE]); break;
			case _COLOR_RED: _ptColor = new PreparedText(Resources.resGFonts[Resources._GFONT_GAME_RED]); break;
			default: break;
		}
		
	}
	
	private void setFontTxt(int color) {

		switch (color) {
			case _COLOR_BLUE: _sColor = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_COLOR_BLUE); break;
			case _COLOR_GREEN: _sColor = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_COLOR_GREEN); break;
			case _COLOR_ORANGE: _sColor = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_COLOR_ORANGE); break;
			case _COLOR_RED: _sColor = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(Resources.TEXT_COLOR_RED); break;
			default: break;
		}
		
	}
	
	/**
	 * Any negative draw is flipped to positive, and the draw is then mapped by bands of 30. For
	 * example, 75 lies in 60 to 89 and gives orange. A value of 120 or more matches no band and
	 * falls back to blue.
	 */
	private int getRandomColor(){
		int _iColor = _COLOR_BLUE;
		int _iTmpColor = RandomNum.getRandomInt(RANDOM_RANGE, 0);
		
		if (_iTmpColor < 0){
			_iTmpColor *= -1;
		}
		
		if (_iTmpColor < RANDOM_RATIO){
			return _COLOR_BLUE;
		}

		if (_iTmpColor < RANDOM_RATIO * 2){
			return _COLOR_GREEN;
		}

		if (_iTmpColor < RANDOM_RATIO * 3){
			return _COLOR_ORANGE;
		}

		if (_iTmpColor < RANDOM_RATIO * 4){
			return _COLOR_RED;
		}

		return _iColor;
	}
	
	/**
	 * Nothing counts down until the first input moves the status to ready. The limit is checked
	 * before the increment, so game over is flagged on the update after the time reaches it.
	 */
	public void update(long lastRunLength) {
		if(_iStatus != _STATUS_INITLEVEL){
			if(_iStatus == _STATUS_READY){
				if (_iActualTime >= _iDefaultTime){
					_iStatus = _STATUS_GAMEOVER;
				}
				
				System.out.println("_iActualTime: " + _iActualTime);
				_iActualTime += lastRunLength;
			} else if (_iStatus == _STATUS_LEVELDONE) {
				
			}
		}
	}

	
	public void paint(Graphics g) {
		// colored tiles
		paintColorTiles(g);

		// actual color to select
		paintActualColor(g);
		
		// draw rectangles
		paintRectangles(g);
		
	}

	
	/**
	 * Tiles are hidden after game over. The null check covers painting before restartGame has
	 * built them.
	 */
	private void paintColorTiles(Graphics g) {
		if(_iStatus != _STATUS_GAMEOVER){
			for (int _iIdx = 0; _iIdx < _TOTAL_COLOR; _iIdx++){
				if (_colors[_iIdx] != null){
					_colors[_iIdx].paint(g);
				}
			}
		}
	}
	
	
	private void paintActualColor(Graphics g) {
		// paint border
		paintColorBorder(g);
		
		// paint color text
		paintColorTxt(g);
		
	}


	private void paintColorBorder(Graphics g) {
		g.drawImage(_imgBorder, 
				_rectActualColor.getCenterX(), _rectActualColor.getCenterY(),
				96);
		
	}


	private void paintColorTxt(Graphics g) {
		_ptColor.prepareText(_sColor, _rectActualColor.width);
		_ptColor.drawText(g, _rectActualColor, 0, 96);
		
	}


	
	
	/**
	 * Writes each tile's colour number as text on its rectangle, using the current word font.
	 */
	private void paintRectangles(Graphics g) {
		for (int _iIdx = 0; _iIdx < _TOTAL_COLOR; _iIdx++){
			_ptColor.prepareText(_colors[_iIdx].getColor() + "", _rectActualColor.width);
			_ptColor.drawText(g, _rectColor[_iIdx], 0, 96);
		}
		
	}
		
			
	/**
	 * The colour constants are used here as tile slot indices 0 to 3, not as colours. The slot's
	 * actual colour comes from its ColorTile.
	 */
	public void selectFirstColor(){
		checkInput(_COLOR_BLUE);		
	}

	public void selectSecondColor(){
		checkInput(_COLOR_GREEN);		
	}

	public void selectThirdColor(){
		checkInput(_COLOR_ORANGE);		
	}
	
	public void selectFourthColor(){
		checkInput(_COLOR_RED);		
	}

	/**
	 * The first input starts the timer by leaving the init status, even when that pick turns out
	 * to be wrong.
	 */
	private void checkInput(int _tile) {
		
		if (_iStatus == _STATUS_INITLEVEL){
			_iStatus = _STATUS_READY;
		}
		
		// if color is correct
		if (_colors[_tile].getColor() == _iActualColor){
			reshuffle();
			this.incScore(1);
			_iActualTime = 0;
		} else {
			_iStatus = _STATUS_GAMEOVER;
		}
	}
	
	public void pointerPressed(int x, int y) {
		_pressed = true;
	}

	/**
	 * Takes the first tile rectangle that contains the release point. A release outside all tiles
	 * only clears the pressed flag.
	 */
	public void pointerReleased(int x, int y) {
		
		if (_pressed){
			_pressed = false;
			for (int _iIdx = 0; _iIdx < _rectColor.length; _iIdx++){
				if (_rectColor[_iIdx].contains(x, y)){
					checkInput(_iIdx);
					return;
				}
			}
		}
	}
	
	public void incScore(int _iSc){
		_iScore += _iSc;
	}
	
	public void setScore(int _iSc){
		_iScore = _iSc;
	}

	public int getScore(){
		return _iScore;
	}
	
	public boolean isGameOver(){
		return _iStatus == _STATUS_GAMEOVER;
	}
	
	public boolean isLevelDone(){
		return _iStatus == _STATUS_LEVELDONE;
	}



	@Override
	public void save(DataOutputStream dos, String rmsName) throws IOException {
	}



	@Override
	public void load(DataInputStream dis, String rmsName) throws IOException {
	}



	@Override
	public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
	}
}
