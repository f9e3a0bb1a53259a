package com.belnebex.mydreamteam.models;

/**
 * Element type of LiveMatchAdapter's teamsLogo list, which nothing fills or reads.
 */
public class Teams {
}
