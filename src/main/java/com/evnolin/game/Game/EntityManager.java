package com.evnolin.game.Game;

import com.evnolin.minisoccer.BaseGameEntity;

import java.util.HashMap;

//------------------------------------------------------------------------
//
//  Desc:   A singleton class to handle the instantiation, collection, location
//          and deletion of all the entities in the game.
//
//
//------------------------------------------------------------------------
//------------------------------------------------------------------------

public class EntityManager 
{
	/**
	 * Created eagerly when the class loads; Instance() always returns this same object.
	 */
	public final static EntityManager EntityMgr = new EntityManager();
	
	private class EntityMap extends HashMap<Integer,BaseGameEntity>{}
	
	/**
	 * HashMap is unsynchronized; use from several threads needs outside locking.
	 */
	private EntityMap     m_EntityMap;
	
	private EntityManager(EntityManager m){}
	
	//private ctor
	private EntityManager()
	{
		m_EntityMap = new EntityMap();
	}

	public static EntityManager Instance(){
						return EntityMgr;
	                 }

//this method stores a reference to the entity in the map
//keyed by the entity's ID
//(makes for faster access)
	public void RegisterEntity(BaseGameEntity NewEntity){
            // A second entity with an existing ID silently replaces the first.
            m_EntityMap.put(NewEntity.ID(),NewEntity);
    }


   //--------------------------- GetEntityFromID ---------------------------------
   //
   //  returns the entity with the ID given as a parameter
   //-----------------------------------------------------------------------------
public BaseGameEntity GetEntityFromID(int id){
       
  BaseGameEntity ent = m_EntityMap.get(id);

  // With Java assertions disabled, an unknown ID returns null to the caller.
  assert ent != null: "<EntityManager::GetEntityFromID>: invalid ID";

  return ent;
}

  
   //--------------------------- RemoveEntity -----------------------------------
   //-----------------------------------------------------------------------------
public void RemoveEntity(BaseGameEntity pEntity){
       
	// Removes whatever is stored under this ID, even a different entity. An unknown ID does
	// nothing.
	m_EntityMap.remove(pEntity.ID());
}

/**
 * Drops every registration; the entity objects themselves are left unchanged.
 */
public void Reset(){m_EntityMap.clear();}
	 
}
