/*
 * Runs the MIDlet lifecycle. The first start creates and shows the canvas, vibrates for 50 ms and
 * starts its loop, and later starts resume the game. Pausing stops the music. Destroying sets a
 * continue flag when needed, persists, releases the music and clears the canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class xMasFactoryMidlet extends MIDlet
{
	public static xMasFactoryMidlet myMIDlet;
	public static GameCanvas myGame;
	
	public void startApp()
	{
		if( myGame == null )
		{
			myMIDlet = this;
			myGame = new GameCanvas();
			Display.getDisplay( this ).setCurrent( myGame );
			Display.getDisplay( this ).vibrate( 50 );
			myGame.startLoop();
			return;
		}
		GameCanvas.resumeGame();
	}
	
	public void pauseApp()
	{
		myGame.stopMusic();
	}
	
	public void destroyApp( boolean unconditional )
	{
		if( myGame != null )
		{
			// Leaving during a level or from the pause menu enables continuing later.
			if( (GameCanvas.screenState == 20 &&
				  (FactoryGameScreen.currentScene == 0 ||
				   FactoryGameScreen.currentScene == 2 ||
				   FactoryGameScreen.currentScene == 3 ||
				   FactoryGameScreen.currentScene == 4 ||
				   FactoryGameScreen.currentScene == 5))
			 || FactoryGameScreen.pauseMenuOpen )
			{
				// This is set before persist(true) runs below.
				GameCanvas.continueFlag = 1;
			}
			myGame.persist( true );
			if( myGame.music != null )
			{
				myGame.music.release();
			}
			if( GameCanvas.screenState != -1 )
			{
				GameCanvas.screenState = -1;
			}
			
			// Clearing this makes a later startApp build a new canvas instead of resuming.
			myGame = null;
		}
		
		notifyDestroyed();
	}
	
	
}
