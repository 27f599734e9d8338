/**
 * Values read from the suite's descriptor by ScreenMidlet.readConfig; SmIdint and OnOffPath are
 * handed on to the ad SDK.
 */
public class ConfigValue
{
    public static String AppVer;
    public static String VenderName;
    public static String AppNAme;
    public static String SmId;
    public static String OnOffPath;
    public static String isOFi;
    public static String Zid;
    public static String innerID;
    public static String WwwPath;
    /**
     * Keeps its earlier value when SMID is not numeric, as nonNumericSmidIsIgnored shows.
     */
    public static int SmIdint;
}
