/**
 * Offsets of the option buttons from the centre of the screen, one entry an option: the settings
 * use the first two, the menu all four
 */
public final class Offsets
{
	public static final int[] x								= { -30, -30, -30, -30 };
	public static final int[] y								= { -60, -20, 20, 60 };
}
