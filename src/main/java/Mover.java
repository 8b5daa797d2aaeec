/*
 * Moves a sprite 7 pixels per call along one of four axis directions and then draws it, either as
 * an animated sprite (kind 0) or as image 21 centred on its position (kind 1). It also offers two
 * hit tests with opposite preconditions: collidesWith works only while active and checks box
 * overlap with a present, and checkHit works only while inactive and checks a point against the
 * player's box.
 */
import javax.microedition.lcdui.Graphics;

public final class Mover
{
	public int kind;
	
	public int direction;
	
	public int x;
	public int y;
	
	public boolean active;
	
	public SpriteAnimation animation;
	
	/**
	 * Only kind 0 gets an animation; for other kinds it stays null, and drawSprite never touches
	 * it for them.
	 */
	public Mover(int k, int dir, int ix, int iy, boolean a)
	{
		kind = k;
		direction = dir;
		x = ix;
		y = iy;
		
		active = a;
		
		if(kind == 0)
		{
			animation = new SpriteAnimation(GameCanvas.images[6], SpriteData.walkFrames,
					SpriteData.walkHitboxes, SpriteData.jumpFrames);
		}
	}
	
	public static void load()
	{
		GameCanvas.loadImage(6);
		GameCanvas.loadImage(21);
	}
	
	public static void unload()
	{
		GameCanvas.unloadImage(21);
	}
	
	
	/**
	 * Moves first and draws at the new spot. A direction outside 0 to 3 leaves the position
	 * unchanged but still draws. Example: direction 2 with x 100 gives x 107.
	 */
	public final void moveAndDraw(Graphics g)
	{        
		switch(direction)
		{
		case 0:
			//Down
			y += 7;
			
			break;
			
		case 1:
			//Up
			y += -7;
			
			break;
			
		case 2:
			//Right
			x += 7;
			break;
			
		case 3:
			//Left
			x += -7;
			break;
			
		default:
			break;
		}
		
		drawSprite(g);
	}
	
	/**
	 * For kind 0, each call advances the animation by one step before drawing it. Kinds other than
	 * 0 and 1 draw nothing.
	 */
	final private void drawSprite(Graphics g)
	{
		switch(kind)
		{
		case 0:
			animation.update();
			animation.draw(g, x, y);
			
			break;
			
		case 1:
			g.drawImage(GameCanvas.images[21], x, y, Graphics.VCENTER | Graphics.HCENTER);
			break;
			
		default:
			break;
		}
	}
	
	// Box overlap test; the present's side gives the side its box extends to.
	public final boolean collidesWith(Present p)
	{
		// The mover counts as a 32-pixel square around (x, y). The comparisons are strict, so
		// boxes that only touch at an edge do not collide.
		if(!active)
			return false;
		
		switch(p.side)
		{
		// Example: posY 100, stride 20, mover y 90 gives 74 < 100 and 106 > 80, so the vertical
		// test passes.
		case 0:
			if(
				(x + 16)  >  (p.posX - p.halfSize)
				&&  (x - 16)  <  (p.posX + p.halfSize)
				&&  (y - 16)  <  p.posY
				&&  (y + 16)  >  (p.posY - p.stride)
				)
				return true;
			
			break;
			
		case 1:
			if(
				(x + 16)  >  (p.posX - p.halfSize)
				&&  (x - 16)  <  (p.posX + p.halfSize)
				&&  (y + 16)  >  p.posY
				&&  (y - 16)  <  (p.posY + p.stride)
				)
				return true;
			
			break;
			
		// For sides 2 and 3 the present lies sideways, so halfSize spreads along y and stride along x.
		case 2:
			if(
				(y + 16)  >  (p.posY - p.halfSize)
				&&  (y - 16)  <  (p.posY + p.halfSize)
				&&  (x - 16)  <  p.posX
				&&  (x + 16)  >  (p.posX - p.stride)
				)
				return true;
			
			break;
			
		case 3:
			if(
				(y + 16)  >  (p.posY - p.halfSize)
				&&  (y - 16)  <  (p.posY + p.halfSize)
				&&  (x + 16)  >  p.posX
				&&  (x - 16)  <  (p.posX + p.stride)
				)
				return true;
			
			break;
			
		default:
			break;
		}
		return false;
	}
	
	// Point-in-box test; the player's dir gives the side its box extends to.
	public final boolean checkHit(PlayerController p)
	{
		// The mover is tested as a single point with inclusive bounds, so a point lying exactly on
		// an edge counts as a hit.
		if(active)
			return false;
		
		switch(p.dir)
		{
		// Example: startY 200, height 50 gives a hit for y from 150 to 200 inclusive.
		case 0:
			if(
				x  >=  (p.startX - p.halfHeight)
				&&  x  <=  (p.startX + p.halfHeight)
				&&  y  <=  p.startY
				&&  y  >=  (p.startY - p.height)
				)
				return true;
			
			break;
			
		case 1:
			if(
				x  >=  (p.startX - p.halfHeight)
				&&  x  <=  (p.startX + p.halfHeight)
				&&  y  >=  p.startY
				&&  y  <=  (p.startY + p.height)
				)
				return true;
			
			break;
			
		case 2:
			if(
				y  >=  (p.startY - p.halfHeight)
				&&  y  <=  (p.startY + p.halfHeight)
				&&  x  <=  p.startX
				&&  x  >=  (p.startX - p.height)
				)
				return true;
			
			break;
			
		case 3:
			if(
				y  >=  (p.startY - p.halfHeight)
				&&  y  <=  (p.startY + p.halfHeight)
				&&  x  >=  p.startX
				&&  x  <=  (p.startX + p.height)
				)
				return true;
			
			break;
			
		default:
			break;
		}
		return false;
	}
	
}
