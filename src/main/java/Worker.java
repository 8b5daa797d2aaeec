import javax.microedition.lcdui.Graphics;

final public class Worker
{
	public int stock;
	
	public SpriteAnimation animation;
	
	public Worker()
	{
		// Loads the sheet on demand so constructing an icon before load() still works.
		if(GameCanvas.images[20] == null)
			load();
		
		animation =  new SpriteAnimation(GameCanvas.images[20], SpriteData.runFrames,
				SpriteData.hurtFrames, SpriteData.attackFrames);
		
		// stock counts down from 6, so the frame drawn is 6 - stock: 0 at start, 6 when none remain.
		stock = 6;
	}
	
	
	/**
	 * Image slot 20 is shared by every Worker, so unload() drops it for all of them and the next
	 * constructor loads it again.
	 */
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
		animation.drawFrame(g, 6 - stock, x, y, 0);
	}
	
}
