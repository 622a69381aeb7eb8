/*
 * Holds integer resource ids for string-array resources, one named constant per array, all in the
 * 0x7f03 range.
 */
package ads.core.resources;

public final class AdsResources {

  /**
   * These are compile-time constants, so callers take in the values when they compile; changing
   * one requires recompiling every user.
   */
  public final static int array_asar = 0x7f030000;
  public final static int array_duha = 0x7f030001;
  public final static int array_imsak = 0x7f030002;
  public final static int array_isyak = 0x7f030003;
  public final static int array_maghrib = 0x7f030004;
  public final static int array_subuh = 0x7f030005;
  public final static int array_syuruk = 0x7f030006;
  public final static int array_terbit = 0x7f030007;
  public final static int array_zohor = 0x7f030008;
  public final static int lang = 0x7f030009;
  public final static int languages = 0x7f03000a;
  public final static int languages_id = 0x7f03000b;
  public final static int remind_time = 0x7f03000c;
  public final static int sources = 0x7f03000e;
  public final static int themes = 0x7f03000f;

}
