/*
 * Entity for the weixin_message table that holds one inbound Weixin message or event, plus a
 * parser that builds it from the XML request body. The parser reads each direct child of the root
 * into a name-to-text map. It then copies the known keys into the public fields and converts
 * numeric values only where the key is present. Read failures are printed and leave the map empty,
 * and an empty map makes the parser return null. main is a standalone console check that the
 * parser does not use.
 */
package com.ixlabex.core.entities;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

@Entity
@Table(name = "weixin_message")
public class WeixinMessage {

	private static Log log = LogFactory.getLog(WeixinMessage.class);
	
	/**
	 * Primary key; it is filled from MsgId, or from a random UUID when MsgId is absent.
	 */
	@Id
	public String msgId;
	
	public String fromUserName;
	
	public String toUserName;
	
	public String content;
	
	public Date createDate;
	
	public String msgType;
	
	public String picUrl;
	
	public String mediaId;
	
	public String format;
	
	public String thumbMediaId;
	
	public Double locationX;
	
	public Double locationY;
	
	public Integer scale;
	
	public String label;
	
	public String event;
	
	public String eventKey;
	
	public String ticket;
	
	public Double latitude;
	
	public Double longitude;
	
	public Double precisionX;
	
	public static WeixinMessage buildReceivedDtoFromInputStream(InputStream inputStream) {
		WeixinMessage weixinMessage = new WeixinMessage();
		// Keys are element names, so a repeated child name keeps the last text read.
		Map<String, String> map = new HashMap<String, String>();
		try {
			SAXReader reader = new SAXReader();
			// reject DOCTYPE declarations so external entities cannot be resolved
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = reader.read(inputStream);
			Element root = document.getRootElement();
			List<Element> elementList = root.elements();
			for (Element e : elementList) {
				map.put(e.getName(), e.getText());
			}
			inputStream.close();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		log.info("Recv from Weixin Server:" + map.toString());
		// An empty map means the read failed or the root had no children, so callers must handle a
		// null result.
		if(map.isEmpty())
		{
			return null;
		}
		weixinMessage.fromUserName = map.get("FromUserName");
		weixinMessage.toUserName = map.get("ToUserName");
		// CreateTime is in seconds and is scaled to milliseconds, so 1416648525 becomes
		// 1416648525000. A missing CreateTime passes null to new Long, which throws
		// NumberFormatException.
		weixinMessage.createDate = new Date((new Long(map.get("CreateTime"))) * 1000);
		weixinMessage.content = map.get("Content");
		weixinMessage.msgId = map.get("MsgId");
		weixinMessage.msgType = map.get("MsgType");
		weixinMessage.picUrl = map.get("PicUrl");
		weixinMessage.mediaId = map.get("MediaId");
		weixinMessage.format = map.get("Format");
		weixinMessage.thumbMediaId = map.get("ThumbMediaId");
		// Each numeric field is parsed only when its key exists, so absent values stay null. A
		// value that is present but not numeric throws NumberFormatException.
		if(map.containsKey("Location_X")){
			weixinMessage.locationX = Double.valueOf(map.get("Location_X"));
		}
		if(map.containsKey("Location_Y"))
		{
			weixinMessage.locationY = Double.valueOf(map.get("Location_Y"));
			
		}
		weixinMessage.label = map.get("Label");
		if(map.containsKey("Scale"))
		{
			weixinMessage.scale = Integer.valueOf(map.get("Scale"));
		}
		weixinMessage.event = map.get("Event");
		weixinMessage.eventKey = map.get("EventKey");
		weixinMessage.ticket = map.get("Ticket");
		if(map.containsKey("Latitude"))
		{
			weixinMessage.latitude = Double.valueOf(map.get("Latitude"));
		}
		if(map.containsKey("Longitude"))
		{
			weixinMessage.longitude = Double.valueOf(map.get("Longitude"));
		}
		if(map.containsKey("Precision"))
		{
			weixinMessage.precisionX = Double.valueOf(map.get("Precision"));
		}
		// Ensures the entity always has a non-null id before it is returned.
		if(weixinMessage.msgId == null){
			weixinMessage.msgId = UUID.randomUUID().toString();
			log.info("generateNewUUID"+weixinMessage.msgId);
		}
		return weixinMessage;
	}
	
	
   /**
    * Prints a fixed millisecond date and a random UUID; the map lookup result is discarded.
    */
   public static void main(String[] args) {
	   System.out.println(new Date(1416648525000L));
	   Map<String, String> map = new HashMap<String,String>();
	   map.get("dasa");
	   System.out.println(UUID.randomUUID().toString());
	   
}
}
