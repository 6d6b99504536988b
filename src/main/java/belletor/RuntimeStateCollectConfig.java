package belletor;

/**
 * Two public defaults, an interval of 3 seconds and a limit of 10 states, neither validated.
 */
public class RuntimeStateCollectConfig {
  public RuntimeStateCollectConfig() {
  }

  public int collectIntervalSeconds = 3;
  public int stateCountLimit = 10;
}
