import javax.microedition.lcdui.Graphics;

final public class LifeIcon
{
	public int lost;
	
	public SpriteAnimation animation;
	
	public LifeIcon()
	{
		// Loads the sheet on demand so constructing an icon before load() still works.
		if(GameCanvas.images[20] == null)
			load();
		
		animation =  new SpriteAnimation(GameCanvas.images[20], SpriteData.runFrames,
				SpriteData.hurtFrames, SpriteData.attackFrames);
		
		// lost counts down from 6, so the frame drawn is 6 - lost: 0 at start, 6 when none remain.
		lost = 6;
	}
	
	
	public static void load()
	{
		GameCanvas.loadImage(20);
	}
	
	public static void unload()
	{
		GameCanvas.unloadImage(20);
	}
	
	public final void draw(Graphics g, int x, int y)
	{
		animation.draw(g, 6 - lost, x, y, 0);
	}
	
}
