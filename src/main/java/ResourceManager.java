import javax.microedition.midlet.MIDlet;

/**
 * Reads from the MIDlet suite's attributes the names of the loading screen's images
 */
public final class ResourceManager
{
	private MIDlet midlet									= null;

	// Names of the loading screen's images

	private String imageName								= null;
	private String altImageName								= null;

	public ResourceManager(MIDlet midlet)
	{
		this.midlet = midlet;
	}

	/**
	 * Reads the names; a missing attribute fails the start
	 * @throws Exception
	 */
	public final void load() throws Exception
	{
		this.imageName = attribute("Loading-Image");
		this.altImageName = attribute("Loading-AltImage");
	}

	private final String attribute(String key) throws Exception
	{
		String value;

		value = this.midlet.getAppProperty(key);
		if (value == null)
		{
			throw new Exception("missing attribute '" + key + "'");
		}

		return value;
	}

	public final String getImageName()
	{
		return this.imageName;
	}

	public final String getAltImageName()
	{
		return this.altImageName;
	}

	/**
	 * Forgets the names, so no later screen loads them
	 */
	public final void stop()
	{
		this.imageName = null;
		this.altImageName = null;
	}

	public final void release()
	{
		this.midlet = null;
	}
}
