package com.bea.campaign.internal;

import com.bea.campaign.AdCountGoal;
import com.bea.campaign.Goal;
import com.bea.campaign.ScenarioHelper;
import com.bea.campaign.i18n.CampaignLogger;

import org.w3c.dom.Element;

/**
 * Factory to create and initialize goal objects.
 *
 */
public class GoalFactory {


  /**
   * Create a single new, initalized, <code>Goal</code> object. The type of the
   * <code>Goal</code> object is defined by the tag name of the passed in
   * <code>Element</code>. The passed in <code>Element</code> should match
   * the &lt;goal&gt; tag defined in the scenario XML specification.
   * @param goalElement  an <code>Element</code> object, which is used to
   *                     initialize the goal object.
   * @return the initialized goal, or <code>null</code> if it could not be
   *         created or initialized
   */
  public static Goal createGoal(Element goalElement) {

    // An unknown tag yields no class name and so no goal, and createGoal then returns null without
    // logging anything.
    Goal goal = getGoal(ScenarioHelper.getTagName(goalElement));

    if (goal == null)
      return null;

    try {
      // An init failure is logged and swallowed, so callers only ever see null, never the
      // exception.
      goal.init(goalElement);
    } catch (IllegalArgumentException iae) {
      CampaignLogger.goalInitFailed(goal.getClass().getName(), ScenarioHelper.getTagName(goalElement), iae.toString());
      return null;
    }


    return goal;
  }


  protected static Goal getGoal(String tagName) {

    String clName = getGoalClassName(tagName);
    if (clName == null)
      return null;

    try {
      // The class needs a public no-arg constructor. A class that does not implement Goal fails at
      // the cast and is logged as invalid; any other failure is logged as not found.
      Class cl = Class.forName(clName);
      return (Goal) cl.newInstance();
    } catch (ClassCastException c) {
      CampaignLogger.invalidGoal(clName, tagName, c);


    } catch (ClassNotFoundException cnfe) {
      CampaignLogger.goalNotFound(clName, tagName, cnfe);


    } catch (Exception e) {
      CampaignLogger.goalNotFound(clName, tagName, e);


    }

    return null;
  }


  public static String getGoalClassName(String tagName) {
    return getDefaultGoalClassName(tagName);
  }

  /**
   * @return the name of the class that corresponds with <code>tagName</code>.
   */
  public static String getDefaultGoalClassName(String tagName) {

    // Only "ad-count-goal" maps to a class. Every other tag, including null, gives null.
    if ("ad-count-goal".equals(tagName))
      return AdCountGoal.class.getName();

    return null;
  }

}
