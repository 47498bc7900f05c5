import java.util.Hashtable;

/**
 * The cache of loaded images, by their paths
 */
public final class Assets
{
	public static Hashtable images							= null;

	public static void init()
	{
		images = new Hashtable();
	}

	public static void release()
	{
		images = null;
	}
}
