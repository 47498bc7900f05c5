import javax.microedition.lcdui.Image;

/**
 * Turns design pixels (a 240 pixel wide screen) into device pixels, and loads images at that scale
 */
public final class ImageUtil
{
	/**
	 * Width of the device canvas, set by the screens
	 */
	public static int canvasWidth							= 240;

	public static int scale(int value)
	{
		return value * canvasWidth / 240;
	}

	/**
	 * Loads an image through the cache, scaled to the device
	 * @param path
	 * @return null when the image is missing
	 */
	public static Image load(String path)
	{
		Image image;
		int[] source;
		int[] target;
		int width;
		int height;
		int index;

		image = (Image) Assets.images.get(path);
		if (image == null)
		{
			try
			{
				image = Image.createImage(path);
			}
			catch (Exception e)
			{
				return null;
			}

			if (canvasWidth != 240)
			{
				source = new int[image.getWidth() * image.getHeight()];
				image.getRGB(source, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

				width = scale(image.getWidth());
				height = scale(image.getHeight());
				target = new int[width * height];
				for (index = 0; index < target.length; index++)
				{
					target[index] = source[(index / width) * 240 / canvasWidth * image.getWidth() + (index % width) * 240 / canvasWidth];
				}

				image = Image.createRGBImage(target, width, height, true);
			}

			Assets.images.put(path, image);
		}

		return image;
	}
}
