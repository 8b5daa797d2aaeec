/**
 * Holds six text resource paths, chosen by array index.
 */
public interface ResourcePaths{
    //text
    String[] levelTextFiles = {
        "/text/gtbEN.b", "/text/gtbES.b", "/text/gtbFR.b",
        "/text/gtbIT.b", "/text/gtbPT.b", "/text/gtbPO.b"
    };
}
