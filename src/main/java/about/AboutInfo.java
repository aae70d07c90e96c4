package about;

/**
 * 设置页"关于"里的英文标题.
 */
public class AboutInfo {
    public static String getEnTitle() {
        return "Kitchen Recipes";
    }
}
