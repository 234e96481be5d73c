// Stand-in for Cloth Config's ConfigData: the interface a config class implements.
package me.shedaniel.autoconfig;

/**
 * Lacks Cloth Config's validatePostLoad hook.
 */
public interface ConfigData {
}
