package belletor;

/**
 * Public-field source description whose defaults are type "native", codec 2 and a 1/1 aspect
 * ratio.
 */
public class Source {
  public Source() {
  }

  public String src = "";
  public String type = "native";
  public String ext = "";
  public int videoCodec = 2;
  public int sar_num = 1;
  public int sar_den = 1;
}
