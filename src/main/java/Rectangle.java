/**
 * A rectangle of the design coordinates, from its top left to its bottom right corner
 */
public final class Rectangle
{
	public Point topLeft									= null;
	public Point bottomRight								= null;

	public Rectangle(int width, int height)
	{
		this.topLeft = new Point(0, 0);
		this.bottomRight = new Point(width, height);
	}

	public final int centerX()
	{
		return (this.topLeft.x + this.bottomRight.x) / 2;
	}

	public final int centerY()
	{
		return (this.topLeft.y + this.bottomRight.y) / 2;
	}
}
