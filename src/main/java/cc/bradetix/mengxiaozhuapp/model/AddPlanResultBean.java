/*
 * Response model that adds no fields or methods of its own to Result.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class AddPlanResultBean extends Result {
}
