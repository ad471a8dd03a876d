/*
 * Wraps a match list response: a list of Match, version data and version strings, match data
 * strings, plus a code and message.
 */
package com.taldano.happypool.bean;

import java.util.List;

public class MatchInfo {
	public VersionData VersionData;
	public List TargetVersionList;
	public String MatchNumberFirst;
	public String TargetVersion;
	public List<String> MatchDatas;
	public String UpdateVersion;
	public String Code;
	public String CountVersion;
	public String Message;
	public List<Match> Matchs;

}
